/*
 * Lets the user filter parking areas by name or address and return the chosen one to the calling
 * screen. onCreate inflates the layout, binds the views and calls initialize, which wires the
 * listeners, attaches an empty adapter and starts the database query. The query callback stores
 * the full list in mParkingAreaList. Each keystroke then filters that list through
 * searchParkingAreaList and pushes the result to the adapter via setSearchResult. The adapter's
 * click callback puts the chosen area on the launching intent and finishes with RESULT_OK.
 */
package com.gartevex.parkph.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gartevex.parkph.ParkDatabase;
import com.gartevex.parkph.R;
import com.gartevex.parkph.adapter.SearchAdapter;
import com.gartevex.parkph.adapter.SearchAdapter.SearchViewHolder;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.database.DAOListener;
import com.gartevex.parkph.sdk.model.ParkingArea;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CustomActionBarActivity
    implements SearchAdapter.SearchAdapterListener {

  // Views are bound by SearchActivity$$ViewInjector.
  ImageView mXButton;
  EditText mSearchEditText;
  RecyclerView mRecyclerView;

  private SearchAdapter mSearchAdapter;
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Holds the full unfiltered list, which stays empty until the query callback replaces it.
   */
  List<ParkingArea> mParkingAreaList = new ArrayList<>();

  @Override public void finish() {
    super.finish();
    // Slides the screen out to the right whenever it finishes, whether from the action bar button
    // or from a row click.
    overridePendingTransition(0, R.anim.slide_to_right);
  }

  public void initialize() {
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    getActionBarViewHolder().hideTitle();
    getActionBarViewHolder().hideRightButton();
    getActionBarViewHolder().getLeftButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    mSearchEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Filters the full list rather than the current results, so deleting characters widens the
        // match again.
        List<ParkingArea> searchResult = searchParkingAreaList(s.toString(), mParkingAreaList);
        setSearchResult(searchResult);
        // The clear button shows only while the field has text.
        if ((s.toString().length() == 0)) {
          mXButton.setVisibility(View.GONE);
        } else {
          mXButton.setVisibility(View.VISIBLE);
        }
      }
    });
    mXButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mSearchEditText.setText("");
        // setText("") already fires afterTextChanged with an empty key, which matches every area;
        // this call sets the full list again.
        setSearchResult(mParkingAreaList);
      }
    });
    mSearchAdapter = new SearchAdapter(this, new ArrayList<ParkingArea>());
    mSearchAdapter.setSearchAdapterListener(this);
    mLinearLayoutManager = new LinearLayoutManager(this);
    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    mRecyclerView.setAdapter(mSearchAdapter);
    queryParkingAreaList();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_layout);
    ButterKnife.inject(this);
    initialize();
  }

  @Override public void onEvent(FailureMessageEvent event) {
  }

  @Override public void onEvent(SuccessMessageEvent event) {
  }

  @Override public void onParkingAreaClick(ParkingArea parkingArea, SearchViewHolder viewHolder) {
    // Returns the launching intent itself with the area added, so the caller reads it under the
    // EXTRA_PARKING_AREA key.
    setResult(RESULT_OK, getIntent().putExtra(EXTRA_PARKING_AREA, parkingArea));
    finish();
  }

  public void queryParkingAreaList() {
    ParkDatabase.queryParkingAreas(new DAOListener<List<ParkingArea>>() {
      @Override public void onFinish(List<ParkingArea> areaList) {
        // Replaces the list that later searches filter; a term typed before this callback filters
        // it right away.
        mParkingAreaList = areaList;
        setSearchResult(searchParkingAreaList(mSearchEditText.getText().toString(), areaList));
      }
    });
  }

  public List<ParkingArea> searchParkingAreaList(String key, List<ParkingArea> parkingAreaList) {
    List<ParkingArea> result = new ArrayList<>();
    for (ParkingArea parkingArea : parkingAreaList) {
      // Matches a case-insensitive substring of the name or the address, and an empty key matches
      // every area. Example: key "mall" keeps an area named "City Mall Parking".
      if (parkingArea.getName().toLowerCase().contains(key.toLowerCase()) || parkingArea.getAddress()
          .toLowerCase()
          .contains(key.toLowerCase())) {
        result.add(parkingArea);
      }
    }
    return result;
  }

  public void removeSearchResult() {
    mSearchAdapter.setParkingAreaList(new ArrayList<ParkingArea>());
    mSearchAdapter.notifyDataSetChanged();
  }

  public void setSearchResult(List<ParkingArea> parkingAreaList) {
    removeSearchResult();
    mSearchAdapter.setParkingAreaList(parkingAreaList);
    mSearchAdapter.notifyDataSetChanged();
  }

  /**
   * Request code a caller can use when starting this screen for a result; the chosen area comes
   * back under EXTRA_PARKING_AREA.
   */
  public static final int REQUEST_SEARCH_PARKING_AREA = 9;
  public static final String EXTRA_PARKING_AREA = "extra_parking_area";
}
