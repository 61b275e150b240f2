package databinding

import com.google.android.material.appbar.MaterialToolbar

/** Views of activity_pay_sign_up_user_data. */
class UserDataBinding(val toolbar: MaterialToolbar)
