package de.belnoza.belnoza.feature.account.ui.license

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.collections.immutable.toImmutableList
import licenses.LicenseOrder.LicenseNameComparator
import app.config.Licenses.LicenseItem
import licensesui.LicensesScreen

/**
 * Shows a fixed list of third-party libraries with their project and license links. No intent
 * extras or saved state are read, so every launch and every recreation shows the same content. The
 * entries are written out by hand here, so the screen changes only when this list is edited.
 */
class SettingsLicensesActivity : ComponentActivity() {

    /**
     * savedInstanceState is passed on to super but not used otherwise. After a configuration
     * change the list is built again from the literals below rather than restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // ComponentActivity must see its own onCreate run before content is attached. Moving this
        // call after setContent would break the activity's lifecycle setup, and leaving it out
        // makes the platform throw.
        super.onCreate(savedInstanceState)
        // Everything inside this lambda is composable content. The list below is neither
        // remembered nor hoisted, so any recomposition of this root builds and sorts it again.
        // With about sixty entries that costs little, but an expensive step added here would run
        // on every recomposition too.
        setContent {

            val licenses = listOf(
                    LicenseItem(
                            name = "Android AppCompat Library v7",
                            link = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/appcompat/appcompat"),
                            licenseLink = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Android Lifecycle",
                            link = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/lifecycle"),
                            licenseLink = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "android-PlacesAutocompleteTextView",
                            link = Uri.parse("https://github.com/ExampleCorp/android-PlacesAutocompleteTextView"),
                            licenseLink = Uri.parse("https://github.com/ExampleCorp/android-PlacesAutocompleteTextView/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "android-prefix-suffix-edit-text",
                            link = Uri.parse("https://github.com/dev-alpha/android-prefix-suffix-edit-text"),
                            licenseLink = Uri.parse("https://github.com/dev-alpha/android-prefix-suffix-edit-text/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Android Support RecyclerView v7",
                            link = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/recyclerview/recyclerview"),
                            licenseLink = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Android ViewPagerIndicator",
                            link = Uri.parse("https://github.com/dev-bravo/ViewPagerIndicator"),
                            licenseLink = Uri.parse("https://github.com/dev-bravo/ViewPagerIndicator/blob/master/README.md#license")
                    ),
                    LicenseItem(
                            name = "Android WorkManager",
                            link = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/work"),
                            licenseLink = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "AppsFlyer",
                            link = Uri.parse("https://www.appsflyer.com"),
                            licenseLink = Uri.parse("https://github.com/AppsFlyerSDK/AppsFlyerAndroidSDK/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Base45",
                            link = Uri.parse("https://github.com/ehn-dcc-development/base45-java"),
                            licenseLink = Uri.parse("https://github.com/ehn-dcc-development/base45-java/blob/master/LICENSE-2.0.txt")
                    ),
                    LicenseItem(
                            name = "Blurry",
                            link = Uri.parse("https://github.com/dev-charlie/Blurry"),
                            licenseLink = Uri.parse("https://github.com/dev-charlie/Blurry/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "CborTree",
                            link = Uri.parse("https://github.com/google/cbortree"),
                            licenseLink = Uri.parse("https://github.com/google/cbortree/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Coil",
                            link = Uri.parse("https://github.com/coil-kt/coil"),
                            licenseLink = Uri.parse("https://github.com/coil-kt/coil/blob/main/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "COSE-java",
                            link = Uri.parse("https://github.com/cose-wg/COSE-JAVA"),
                            licenseLink = Uri.parse("https://github.com/cose-wg/COSE-JAVA/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Country Code Picker Library",
                            link = Uri.parse("https://github.com/dev-delta/CountryCodePickerProject"),
                            licenseLink = Uri.parse("https://github.com/dev-delta/CountryCodePickerProject/blob/master/License.txt")
                    ),
                    LicenseItem(
                            name = "Dagger2",
                            link = Uri.parse("https://github.com/google/dagger"),
                            licenseLink = Uri.parse("https://github.com/google/dagger/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Duktape",
                            link = Uri.parse("https://github.com/square/duktape-android"),
                            licenseLink = Uri.parse("https://github.com/square/duktape-android/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Epoxy",
                            link = Uri.parse("https://github.com/airbnb/epoxy"),
                            licenseLink = Uri.parse("https://github.com/airbnb/epoxy/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Facebook SDK for Android",
                            link = Uri.parse("https://github.com/facebook/facebook-android-sdk/"),
                            licenseLink = Uri.parse("https://github.com/facebook/facebook-android-sdk/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "FittedDrawable",
                            link = Uri.parse("https://github.com/dev-alpha/FittedDrawable"),
                            licenseLink = Uri.parse("https://github.com/dev-alpha/FittedDrawable/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "GeoHashes",
                            link = Uri.parse("https://github.com/dev-echo/geohash-java"),
                            licenseLink = Uri.parse("https://github.com/dev-echo/geohash-java/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Glide",
                            link = Uri.parse("https://github.com/bumptech/glide"),
                            licenseLink = Uri.parse("https://github.com/bumptech/glide/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Google Play Services",
                            link = Uri.parse("https://developer.android.com/google/play-services/index.html"),
                            licenseLink = Uri.parse("http://www.apache.org/licenses/LICENSE-2.0")
                    ),
                    LicenseItem(
                            name = "Gson",
                            link = Uri.parse("https://github.com/google/gson"),
                            licenseLink = Uri.parse("https://github.com/google/gson/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Java SemVer",
                            link = Uri.parse("https://github.com/dev-foxtrot/jsemver"),
                            licenseLink = Uri.parse("https://github.com/dev-foxtrot/jsemver/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Javax Inject",
                            link = Uri.parse("https://github.com/javax-inject/javax-inject"),
                            licenseLink = Uri.parse("https://github.com/javax-inject/javax-inject/blob/master/README.md#license")
                    ),
                    LicenseItem(
                            name = "JUnit 4",
                            link = Uri.parse("https://github.com/junit-team/junit4"),
                            licenseLink = Uri.parse("https://github.com/junit-team/junit4/blob/master/LICENSE-junit.txt")
                    ),
                    LicenseItem(
                            name = "Kotlin",
                            link = Uri.parse("https://github.com/JetBrains/kotlin"),
                            licenseLink = Uri.parse("https://github.com/JetBrains/kotlin/blob/master/license/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "kotlinx.collections.immutable",
                            link = Uri.parse("https://github.com/Kotlin/kotlinx.collections.immutable"),
                            licenseLink = Uri.parse("https://github.com/Kotlin/kotlinx.collections.immutable/blob/master/LICENSE.txt"),
                    ),
                    LicenseItem(
                            name = "kotlinx.coroutines",
                            link = Uri.parse("https://github.com/Kotlin/kotlinx.coroutines"),
                            licenseLink = Uri.parse("https://github.com/Kotlin/kotlinx.coroutines/blob/master/LICENSE.txt"),
                    ),
                    LicenseItem(
                            name = "Kryo",
                            link = Uri.parse("https://github.com/EsotericSoftware/kryo"),
                            licenseLink = Uri.parse("https://github.com/EsotericSoftware/kryo/blob/master/LICENSE.md")
                    ),
                    LicenseItem(
                            name = "LeakCanary",
                            link = Uri.parse("https://github.com/square/leakcanary"),
                            licenseLink = Uri.parse("https://github.com/square/leakcanary/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "libphonenumber-android",
                            link = Uri.parse("https://github.com/dev-golf/libphonenumber-android"),
                            licenseLink = Uri.parse("https://github.com/dev-golf/libphonenumber-android/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "LiveData Testing",
                            link = Uri.parse("https://github.com/dev-hotel/livedata-testing"),
                            licenseLink = Uri.parse("https://github.com/dev-hotel/livedata-testing/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Lottie",
                            link = Uri.parse("https://github.com/airbnb/lottie-android"),
                            licenseLink = Uri.parse("https://github.com/airbnb/lottie-android/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "MaterialDesignIcons.com",
                            link = Uri.parse("https://materialdesignicons.com"),
                            licenseLink = Uri.parse("https://github.com/dev-india/MaterialDesign/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Mixpanel Android SDK",
                            link = Uri.parse("https://github.com/mixpanel/mixpanel-android"),
                            licenseLink = Uri.parse("https://github.com/mixpanel/mixpanel-android/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Mockito-Kotlin",
                            link = Uri.parse("https://github.com/dev-juliet/mockito-kotlin"),
                            licenseLink = Uri.parse("https://github.com/dev-juliet/mockito-kotlin/blob/2.x/LICENSE")
                    ),
                    LicenseItem(
                            name = "Mockito",
                            link = Uri.parse("https://github.com/mockito/mockito"),
                            licenseLink = Uri.parse("https://github.com/mockito/mockito/blob/release/3.x/LICENSE")
                    ),
                    LicenseItem(
                            name = "Moshi",
                            link = Uri.parse("https://github.com/square/moshi"),
                            licenseLink = Uri.parse("https://github.com/square/moshi/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "OkHttp",
                            link = Uri.parse("https://github.com/square/okhttp/"),
                            licenseLink = Uri.parse("https://github.com/square/okhttp/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Okio",
                            link = Uri.parse("https://github.com/square/okio"),
                            licenseLink = Uri.parse("https://github.com/square/okio/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "PhotoView",
                            link = Uri.parse("https://github.com/dev-kilo/PhotoView"),
                            licenseLink = Uri.parse("https://github.com/dev-kilo/PhotoView/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "PinView",
                            link = Uri.parse("https://github.com/dev-lima/PinView"),
                            licenseLink = Uri.parse("https://github.com/dev-lima/PinView/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Process Phoenix",
                            link = Uri.parse("https://github.com/dev-bravo/ProcessPhoenix"),
                            licenseLink = Uri.parse("https://github.com/dev-bravo/ProcessPhoenix/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Retrofit",
                            link = Uri.parse("https://github.com/square/retrofit"),
                            licenseLink = Uri.parse("https://github.com/square/retrofit/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Robolectric",
                            link = Uri.parse("https://github.com/robolectric/robolectric"),
                            licenseLink = Uri.parse("https://github.com/robolectric/robolectric/blob/master/LICENSE"),
                    ),
                    LicenseItem(
                            name = "RoundedImageView",
                            link = Uri.parse("https://github.com/dev-mike/RoundedImageView"),
                            licenseLink = Uri.parse("https://github.com/dev-mike/RoundedImageView/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "RxAndroid3",
                            link = Uri.parse("https://github.com/ReactiveX/RxAndroid"),
                            licenseLink = Uri.parse("https://github.com/ReactiveX/RxAndroid/blob/3.x/LICENSE")
                    ),
                    LicenseItem(
                            name = "RxBinding",
                            link = Uri.parse("https://github.com/dev-bravo/RxBinding"),
                            licenseLink = Uri.parse("https://github.com/dev-bravo/RxBinding/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "RxJava3",
                            link = Uri.parse("https://github.com/ReactiveX/RxJava"),
                            licenseLink = Uri.parse("https://github.com/ReactiveX/RxJava/commits/3.x/LICENSE")
                    ),
                    LicenseItem(
                            name = "RxKotlin",
                            link = Uri.parse("https://github.com/ReactiveX/RxKotlin"),
                            licenseLink = Uri.parse("https://github.com/ReactiveX/RxKotlin/blob/3.x/LICENSE")
                    ),
                    LicenseItem(
                            name = "RxPreferences",
                            link = Uri.parse("https://github.com/dev-november/rx-preferences"),
                            licenseLink = Uri.parse("https://github.com/dev-november/rx-preferences/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "RxReplayingShare",
                            link = Uri.parse("https://github.com/dev-bravo/RxReplayingShare"),
                            licenseLink = Uri.parse("https://github.com/dev-bravo/RxReplayingShare/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "ScrollingPagerIndicator",
                            link = Uri.parse("https://github.com/TinkoffCreditSystems/ScrollingPagerIndicator"),
                            licenseLink = Uri.parse("https://github.com/TinkoffCreditSystems/ScrollingPagerIndicator/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "SnappyDB",
                            link = Uri.parse("https://github.com/dev-oscar/SnappyDB"),
                            licenseLink = Uri.parse("https://github.com/dev-oscar/SnappyDB/blob/master/README.md#license")
                    ),
                    LicenseItem(
                            name = "SQLDelight",
                            link = Uri.parse("https://github.com/cashapp/sqldelight"),
                            licenseLink = Uri.parse("https://github.com/cashapp/sqldelight/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "ExampleCorp Markdown To Spanned",
                            link = Uri.parse("https://github.com/ExampleCorp/markdown-to-spanned"),
                            licenseLink = Uri.parse("https://github.com/ExampleCorp/markdown-to-spanned/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "Stories",
                            link = Uri.parse("https://github.com/dev-papa/Stories"),
                            licenseLink = Uri.parse("https://github.com/dev-papa/Stories/blob/master/README.md#license")
                    ),
                    LicenseItem(
                            name = "Timber",
                            link = Uri.parse("https://github.com/dev-bravo/timber"),
                            licenseLink = Uri.parse("https://github.com/dev-bravo/timber/blob/master/LICENSE.txt")
                    ),
                    LicenseItem(
                            name = "Truth",
                            link = Uri.parse("https://truth.dev/"),
                            licenseLink = Uri.parse("https://github.com/google/truth/blob/master/LICENSE")
                    ),
                    LicenseItem(
                            name = "ZXing",
                            link = Uri.parse("https://github.com/zxing/zxing"),
                            licenseLink = Uri.parse("https://github.com/zxing/zxing/blob/master/LICENSE")
                    )

            ).sortedWith(LicenseNameComparator()).toImmutableList()

            // The first two arguments are named, but the third is a bare null. Kotlin allows a
            // positional argument after named ones only when each named argument is in its
            // declared position. That means licenses and backClicked must stay first and second in
            // this order, or the call stops compiling. Naming the third parameter would remove
            // that constraint. backClicked is a bound reference to this activity's onBackPressed.
            // In ComponentActivity that call goes through the OnBackPressedDispatcher, so the
            // screen's back action behaves like the system back gesture: it runs any registered
            // callbacks and otherwise finishes the activity. The list arrives already sorted and
            // converted with toImmutableList, so the screen gets a collection that cannot be
            // modified through the reference it holds. Compose can also treat kotlinx immutable
            // lists as stable when deciding whether to skip recomposition.
            LicensesScreen(
                    licenses = licenses,
                    backClicked = ::onBackPressed,
                    null
            )
        }
    }
}
