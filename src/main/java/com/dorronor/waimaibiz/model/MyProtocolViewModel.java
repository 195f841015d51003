/*
 * Fetches the agreement addresses lazily. The first getContent call creates the LiveData and sends
 * the magic/get_protocol request, and on success the response's Data is wrapped in a
 * ProtocolModel.
 */
package com.dorronor.waimaibiz.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;

/**
 * The addresses of the user agreement, the privacy agreement and the privacy policy, fetched from
 * the server once per screen.
 */
public class MyProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> content;

    public LiveData<ProtocolModel> getContent() {
        // content doubles as the guard: once it is non-null, getContent returns it without another
        // request. Only onSuccess is handled, so a failed request leaves the value unset and
        // observers receive nothing.
        if (content == null) {
            content = new MutableLiveData<>();
            HttpRequestUtil.httpRequest("magic/get_protocol", "{}", new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    content.setValue(new ProtocolModel(response.data));
                }
            });
        }
        return content;
    }

    /**
     * The getters read the wrapped Data on each call rather than copying its fields.
     */
    public static class ProtocolModel {
        private final Data data;

        ProtocolModel(Data data) {
            this.data = data;
        }

        public String getPrivacy_protocol() {
            return data.privacy_protocol;
        }

        public String getPrivacy_policy() {
            return data.privacy_policy;
        }

        public String getProtocol() {
            return data.protocol;
        }
    }
}
