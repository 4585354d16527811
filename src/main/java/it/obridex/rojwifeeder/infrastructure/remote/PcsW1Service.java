package it.obridex.rojwifeeder.infrastructure.remote;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * HTTP pages of the feeder's web server. Values are read out of the pages by element id; settings
 * are posted as one-pair forms.
 */
public interface PcsW1Service {

    @GET("info.html")
    Call<ResponseBody> getPcsInformation();

    @GET("params.html")
    Call<ResponseBody> getParams();

    @GET("x3info.html")
    Call<ResponseBody> getX3Information();

    @GET("x3scan.html")
    Call<ResponseBody> fetchX3Scan();

    @POST("form.html")
    Call<ResponseBody> sendParam(@Body RequestBody body);
}
