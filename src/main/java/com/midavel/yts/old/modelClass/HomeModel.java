/*
 * Carries one movie's strings between the list parsers, the grid adapters and the details screens.
 * It is passed whole as a Serializable intent extra, so every field value must be serializable
 * too. Nothing is validated: any field may be null, and the details screen hides a button whose
 * value is null.
 */
package com.midavel.yts.old.modelClass;

import java.io.Serializable;
import java.util.List;

/**
 * One movie as the lists parse it from the API; every field stays null until its key is found.
 */
public class HomeModel implements Serializable {

    /**
     * Sent as movie_id in the related-movies request in Details.show.
     */
    private String movieId;
    private String title;
    /**
     * Title with year as the grids show it, for example "Lost Reel (1951)", while title holds the
     * bare name.
     */
    private String title_year;
    /**
     * Poster address that the related grid in Details reads from small_cover_image.
     */
    private String small_image;
    /**
     * Poster address that HomeNewAdapter loads and passes to DetailsNewActivity as "img".
     */
    private String image;
    /**
     * Appended to the IMDb title address by the IMDb button.
     */
    private String imdb_code;
    private String year;
    /**
     * Appended to the YouTube watch address by the trailer button.
     */
    private String trailer_code;
    private String language;
    private String rating;
    private String description;
    /**
     * When a movie has only one torrent, the lists fill both the 720 and the 1080 fields with it,
     * so both buttons open the same file.
     */
    private String torrentUrl720;
    private String torrentSize720;
    private String torrentUrl1080;
    private String torrentSize1080;
    /**
     * Null means no chips in DetailsNewActivity; the list travels inside the serialized model, so
     * it must be a serializable List such as ArrayList.
     */
    private List<String> genreList;

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_year() {
        return title_year;
    }

    public void setTitle_year(String title_year) {
        this.title_year = title_year;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImdb_code() {
        return imdb_code;
    }

    public void setImdb_code(String imdb_code) {
        this.imdb_code = imdb_code;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTrailer_code() {
        return trailer_code;
    }

    public void setTrailer_code(String trailer_code) {
        this.trailer_code = trailer_code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTorrentUrl720() {
        return torrentUrl720;
    }

    public void setTorrentUrl720(String torrentUrl720) {
        this.torrentUrl720 = torrentUrl720;
    }

    public String getTorrentSize720() {
        return torrentSize720;
    }

    public void setTorrentSize720(String torrentSize720) {
        this.torrentSize720 = torrentSize720;
    }

    public String getTorrentUrl1080() {
        return torrentUrl1080;
    }

    public void setTorrentUrl1080(String torrentUrl1080) {
        this.torrentUrl1080 = torrentUrl1080;
    }

    public String getTorrentSize1080() {
        return torrentSize1080;
    }

    public void setTorrentSize1080(String torrentSize1080) {
        this.torrentSize1080 = torrentSize1080;
    }

    public List<String> getGenreList() {
        return genreList;
    }

    public void setGenreList(List<String> genreList) {
        this.genreList = genreList;
    }
}
