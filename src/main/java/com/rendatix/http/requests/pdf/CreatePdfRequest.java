/*
 * Asks the service to create a report link and emits that link as a string. The filter drops a
 * null response or one whose _link is empty, so the observable then completes without emitting
 * anything. Any other response is mapped to its _link field.
 */
package com.rendatix.http.requests.pdf;

import android.text.TextUtils;

import com.rendatix.http.requests.BaseLoggedInRequest;

import rx.Observable;
import rx.functions.Func1;

public class CreatePdfRequest extends BaseLoggedInRequest<String> {

    @Override
    protected Observable<String> runRequest() {
        return mService.createLinkReport()
                .filter(new Func1<PdfResponse, Boolean>() {
                    @Override
                    public Boolean call(PdfResponse pdfResponse) {
                        return pdfResponse != null && !TextUtils.isEmpty(pdfResponse._link);
                    }
                })
                .map(new Func1<PdfResponse, String>() {
                    @Override
                    public String call(PdfResponse pdfResponse) {
                        return pdfResponse._link;
                    }
                });
    }

    /**
     * JSON shape of the service reply; only _link is read.
     */
    public static class PdfResponse {
        public String _link;
    }
}
