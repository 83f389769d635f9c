/*
 * Wraps one blocking NoHttp call in an RxJava Observable. The call runs on the io scheduler when
 * the Observable is subscribed to, and the result is delivered on the Android main thread.
 */
package http;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a string request off the main thread and hands the response to the subscriber on the main
 * thread: onNext then onCompleted, or onError when the request failed. Unsubscribing the returned
 * subscription drops a response still to come.
 */
public class HttpClientHelper {

    public static Subscription request(Context context, final Request<String> request, Subscriber<? super Response<String>> subscriber) {
        return Observable.create(new Observable.OnSubscribe<Response<String>>() {
            @Override
            public void call(Subscriber<? super Response<String>> s) {
                // startRequestSync blocks this io thread until the reply or the failure arrives.
                // Each subscribe runs the request again.
                Response<String> response = NoHttp.startRequestSync(request);
                if (response.getException() != null) {
                    // A failed request ends in onError alone, carrying the exception NoHttp
                    // recorded; onNext and onCompleted are skipped.
                    s.onError(response.getException());
                } else {
                    s.onNext(response);
                    s.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
