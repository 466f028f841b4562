// Stand-in for the SimpleCropView library's LoadCallback: told on the main thread whether
// CropImageView.loadAsync could load its image.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
