/*
 * Platform contract for uploading a byte array to Qiniu storage under a key with an upload token,
 * reporting the outcome through a promise.
 */
package im.actor.runtime;

import com.google.j2objc.annotations.ObjectiveCName;

import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

public interface QiniuRuntime {
    @ObjectiveCName("uploadDataWithUrl:withBucket:withToken:withData:")
    Promise<HTTPResponse> uploadData(String key,String bucket,String token, byte[] data);
}
