// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
