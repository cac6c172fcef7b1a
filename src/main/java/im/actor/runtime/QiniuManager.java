/*
 * Static entry point for Qiniu uploads, passing key, bucket, token and bytes unchanged to one
 * shared QiniuRuntimeProvider created at class load.
 */
package im.actor.runtime;

import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

public class QiniuManager {

    private static QiniuRuntime runtime = new QiniuRuntimeProvider();

    public static Promise<HTTPResponse> uploadFile(String key,String bucket,String token, byte[] data) {
        return runtime.uploadData(key,bucket,token,data);
    }
}
