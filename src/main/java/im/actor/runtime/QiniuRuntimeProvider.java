/*
 * Binds the Qiniu runtime to the Android implementation, adding nothing of its own.
 */
package im.actor.runtime;

import im.actor.runtime.android.AndroidQiniuProvider;

public class QiniuRuntimeProvider extends AndroidQiniuProvider {
}
