/*
 * Stand-in for the maker's http library (cn.wandersnail.http.converter.StringResponseConverter):
 * reads a response body as text.
 */
package cn.wandersnail.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
