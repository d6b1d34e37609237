/*
 * Base for dialogs that build a MaterialDialog lazily. Subclasses supply build, and each public
 * method first calls checkMaterialDialog, which builds and caches the dialog on first use from the
 * single Builder created in the constructor. Later calls reuse the cached dialog, so build runs at
 * most once per instance and its settings are fixed at that point.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;

public abstract class BaseMaterialDialog{

    /**
     * Material dialog builder.
     */
    private Builder builder;

    /**
     * Material dialog.
     */
    private MaterialDialog materialDialog;

    /**
     * Initialize with activity.
     *
     * @param activity
     *      Activity.
     */
    public BaseMaterialDialog(Activity activity){
        builder = new Builder(activity);
    }

    /**
     * Build Material dialog.
     *
     * @param builder
     *      Material dialog builder.
     *
     * @return
     *      A {@link com.afollestad.materialdialogs.MaterialDialog}.
     */
    public abstract MaterialDialog build(Builder builder);

    /**
     * Runs build with the stored builder only while no dialog exists, so any fields a subclass
     * reads in build must be set before the first call here.
     */
    private void checkMaterialDialog(){
        if (materialDialog == null){
            materialDialog = build(builder);
        }
    }

    public void cancel(){
        checkMaterialDialog();
        // Unlike dismiss, cancel also notifies any cancel listener before the dialog is closed.
        materialDialog.cancel();
    }

    public void dismiss(){
        checkMaterialDialog();
        materialDialog.dismiss();
    }

    public MaterialDialog getMaterialDialog(){
        checkMaterialDialog();
        return materialDialog;
    }

    public void show(){
        checkMaterialDialog();
        materialDialog.show();
    }
}
