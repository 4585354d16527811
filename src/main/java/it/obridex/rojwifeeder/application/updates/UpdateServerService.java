package it.obridex.rojwifeeder.application.updates;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Update server: version pages, firmware images and their ".md5" files. A relative url resolves
 * against the base URL.
 */
public interface UpdateServerService {
    @GET
    Call<ResponseBody> get(@Url String url);
}
