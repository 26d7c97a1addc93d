/*
 * Holds the endpoint URLs for the movie listing and suggestion requests, plus an ads key, as
 * mutable static strings.
 */
package com.midavel.yts.old;

public class Constants {
    public static String RECENT_URL = "https://yts.ag/api/v2/list_movies.json?limit=30";
    public static String RELATED_URL = "https://yts.ag/api/v2/movie_suggestions.json";
    public static String LIST_URL = "https://yts.ag/api/v2/list_movies.json";

    public static String API_KEY_ADS="YOUR_ADS_API_KEY";
}
