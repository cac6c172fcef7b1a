/*
 * Android Qiniu upload backend: uploadData wraps the SDK's asynchronous UploadManager.put in a
 * Promise and settles that promise from the upload's completion callback.
 */
package im.actor.runtime.android;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import im.actor.runtime.QiniuRuntime;
import im.actor.runtime.http.HTTPError;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

import org.json.JSONObject;

public class AndroidQiniuProvider implements QiniuRuntime {

    /**
     * Created once per provider in the constructor and reused for every upload.
     */
    private UploadManager mUploadManager;

    public AndroidQiniuProvider() {
        mUploadManager = new UploadManager();
    }

    @Override
    public Promise<HTTPResponse> uploadData(String key, String bucket, String token, byte[] data) {

        return new Promise<HTTPResponse>((PromiseResolver resolver) -> {
            mUploadManager.put(data, key, token, (String responseKey, ResponseInfo info, JSONObject object) -> {
                // On success, the server's real reply is discarded and a fixed 200 response with a
                // body of "success" bytes is returned instead; bucket is used only to build the
                // logged address.
                if (info.isOK()) {
                    Log.e("AndroidQiniuProvider", "uploadData: "+String.format("http://%s.%s/%s",bucket,"storage.example",key));
                    resolver.result(new HTTPResponse(200,"success".getBytes()));
                } else {
                    // Every failure, whatever its status, becomes an HTTPError with code 0, so the
                    // SDK's status and error details do not reach the caller.
                    resolver.error(new HTTPError(0));
                }
            },new UploadOptions(null, null, true, null, null));
        });
    }

}
