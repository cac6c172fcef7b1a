/*
 * Platform contract for HTTP calls, where each method returns a promise of an HTTPResponse. The
 * ObjectiveCName annotations fix the Objective-C selector names that j2objc generates for each
 * method.
 */
package im.actor.runtime;

import com.google.j2objc.annotations.ObjectiveCName;

import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

public interface HttpRuntime {
    @ObjectiveCName("getMethodWithUrl:withStartOffset:withSize:withTotalSize:")
    Promise<HTTPResponse> getMethod(String url,
                                    int startOffset, int EndOffset, int LoadNextOffset);
    @ObjectiveCName("putMethodWithUrl:withContents:")
    Promise<HTTPResponse> putMethod(String uploadToken, byte[] contents);
    @ObjectiveCName("getQiniuTokenWithUrl:withAccessToken:")
    Promise<HTTPResponse> getQiniuToken(String url,String key);
}
