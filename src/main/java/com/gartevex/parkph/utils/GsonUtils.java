/*
 * Shares one default-configured Gson instance across callers instead of building new ones.
 */
package com.gartevex.parkph.utils;

import com.google.gson.Gson;

public class GsonUtils
{

    private static Gson gson = new Gson();

    public static Gson getGsonInstance()
    {
        return gson;
    }
}
