/*
 * The layout and the row rendering live in app.licenses (LicensesScreen, LicenseItem and
 * LicenseNameComparator). This package holds only the activity that gives them a fixed list and
 * wires up injection, back navigation and the page-load event. To change how a licence row looks,
 * or how names are compared, edit those types rather than this activity.
 */
package de.belnoza.belnoza.feature.account.ui.license

import analytics.events.SettingsLicensesPageLoaded
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseActivity
import app.injection.AppComponent
import app.licenses.LicenseItem
import app.licenses.LicenseNameComparator
import app.licenses.LicensesScreen
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink
import dagger.Lazy
import dagger.internal.DoubleCheck
import kotlinx.collections.immutable.toImmutableList

/**
 * Shows the third-party libraries the app uses, each with its project and licence links. The list is
 * written out here and sorted by name.
 */
class SettingsLicensesActivity : BaseActivity() {

    /**
     * This holds a Dagger Lazy rather than the EventSink itself, so the sink is looked up only
     * when onCreate first calls get(), not when inject() runs. The property is lateinit and
     * non-null. inject() must assign it before onCreate reaches the page-load dispatch, or reading
     * it throws UninitializedPropertyAccessException. It is public and mutable, so other code can
     * put its own Lazy here before onCreate runs. Whatever Lazy is stored at that moment is the
     * one whose get() result receives the event.
     */
    lateinit var analytics: Lazy<EventSink>

    /**
     * This fills both fields from the process-wide AppComponent.instance. It reads two providers
     * from the concrete implementation and wraps each one, so no dependency is built here. Both
     * assignments must happen before any code reads lockService or analytics. Calling inject()
     * again replaces each field with a new wrapper, which drops anything the old wrapper had
     * cached, so the next get() asks the provider again. A new dependency for this activity needs
     * its own provider read and assignment here.
     */
    override fun inject() {
        // The cast throws if the instance is another AppComponent implementation.
        val component = AppComponent.instance as AppComponentImpl
        // lockService is not declared in this class, so it is a property inherited from
        // BaseActivity; this activity only supplies its value. DoubleCheck.lazy turns the provider
        // into a Lazy whose first get() calls the provider once. Every later get() on that
        // wrapper, from any thread, returns the same instance. So however often it is read, one
        // lock service is obtained per assignment, and only if it is actually read.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        // The event sink gets the same wrapping, so component.eventSinkProvider is called only
        // when analytics.get() runs in onCreate. For one launch of this screen, the provider is
        // called once, at the dispatch. A new activity instance has fields of its own, so its
        // wrapper calls the provider again the first time it is read. Whether that yields the same
        // sink depends on the provider's scope.
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
    }

    /**
     * The order here matters: the base onCreate runs, then the Compose content is registered, then
     * the page-load event is dispatched. The event sits outside the setContent lambda, so it is
     * sent once per onCreate call, not once per recomposition. A recreated activity calls onCreate
     * again and sends a second event; rotation does this unless configuration changes are handled
     * elsewhere. savedInstanceState is passed to super but not read here, because the list is
     * built from literals and there is nothing of its own to restore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires every Activity.onCreate override to call through to super; without it
        // the framework throws SuperNotCalledException. Calling it first means the onCreate work
        // of BaseActivity and the AndroidX base classes is done before the content and the
        // analytics dispatch below use the activity.
        super.onCreate(savedInstanceState)
        // setContent from androidx.activity.compose makes a Compose hierarchy the activity's
        // content view, with the lambda below as its root composable. That lambda can run again
        // whenever state it reads changes. So anything inside it, such as the list below, may run
        // more than once during the activity's life, while code after this call runs once per
        // onCreate.
        setContent {
            // AppTheme takes the rest of the tree as its content, so LicensesScreen and everything
            // it draws is composed inside the design-system theme.
            AppTheme {
                // Each entry pairs a display name with two Uris. Several entries, such as Truth
                // and Google Play Services, give a project website as repoUri, so nothing here
                // requires repoUri to point at a source repository. Uri.parse does not validate
                // its input: a mistyped link still builds a Uri, and the mistake shows only when
                // that Uri is used. Nothing keeps this list across compositions, so each run of
                // the lambda parses every Uri and sorts again. All inputs are literals, so each
                // run yields equal items.
                val licenses = listOf(
                        LicenseItem(
                                libraryName = "Android AppCompat Library v7",
                                repoUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/appcompat/appcompat"),
                                licenseUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Android Lifecycle",
                                repoUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/lifecycle"),
                                licenseUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "android-PlacesAutocompleteTextView",
                                repoUri = Uri.parse("https://github.com/ExampleCorp/android-PlacesAutocompleteTextView"),
                                licenseUri = Uri.parse("https://github.com/ExampleCorp/android-PlacesAutocompleteTextView/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "android-prefix-suffix-edit-text",
                                repoUri = Uri.parse("https://github.com/dev-alpha/android-prefix-suffix-edit-text"),
                                licenseUri = Uri.parse("https://github.com/dev-alpha/android-prefix-suffix-edit-text/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Android Support RecyclerView v7",
                                repoUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/recyclerview/recyclerview"),
                                licenseUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Android ViewPagerIndicator",
                                repoUri = Uri.parse("https://github.com/dev-bravo/ViewPagerIndicator"),
                                licenseUri = Uri.parse("https://github.com/dev-bravo/ViewPagerIndicator/blob/master/README.md#license")
                        ),
                        LicenseItem(
                                libraryName = "Android WorkManager",
                                repoUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/work"),
                                licenseUri = Uri.parse("https://android.googlesource.com/platform/frameworks/support/+/androidx-master-dev/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "AppsFlyer",
                                repoUri = Uri.parse("https://www.appsflyer.com"),
                                licenseUri = Uri.parse("https://github.com/AppsFlyerSDK/AppsFlyerAndroidSDK/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Base45",
                                repoUri = Uri.parse("https://github.com/ehn-dcc-development/base45-java"),
                                licenseUri = Uri.parse("https://github.com/ehn-dcc-development/base45-java/blob/master/LICENSE-2.0.txt")
                        ),
                        LicenseItem(
                                libraryName = "Blurry",
                                repoUri = Uri.parse("https://github.com/dev-charlie/Blurry"),
                                licenseUri = Uri.parse("https://github.com/dev-charlie/Blurry/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "CborTree",
                                repoUri = Uri.parse("https://github.com/google/cbortree"),
                                licenseUri = Uri.parse("https://github.com/google/cbortree/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Coil",
                                repoUri = Uri.parse("https://github.com/coil-kt/coil"),
                                licenseUri = Uri.parse("https://github.com/coil-kt/coil/blob/main/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "COSE-java",
                                repoUri = Uri.parse("https://github.com/cose-wg/COSE-JAVA"),
                                licenseUri = Uri.parse("https://github.com/cose-wg/COSE-JAVA/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Country Code Picker Library",
                                repoUri = Uri.parse("https://github.com/dev-delta/CountryCodePickerProject"),
                                licenseUri = Uri.parse("https://github.com/dev-delta/CountryCodePickerProject/blob/master/License.txt")
                        ),
                        LicenseItem(
                                libraryName = "Dagger2",
                                repoUri = Uri.parse("https://github.com/google/dagger"),
                                licenseUri = Uri.parse("https://github.com/google/dagger/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Duktape",
                                repoUri = Uri.parse("https://github.com/square/duktape-android"),
                                licenseUri = Uri.parse("https://github.com/square/duktape-android/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Epoxy",
                                repoUri = Uri.parse("https://github.com/airbnb/epoxy"),
                                licenseUri = Uri.parse("https://github.com/airbnb/epoxy/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Facebook SDK for Android",
                                repoUri = Uri.parse("https://github.com/facebook/facebook-android-sdk/"),
                                licenseUri = Uri.parse("https://github.com/facebook/facebook-android-sdk/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "FittedDrawable",
                                repoUri = Uri.parse("https://github.com/dev-alpha/FittedDrawable"),
                                licenseUri = Uri.parse("https://github.com/dev-alpha/FittedDrawable/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "GeoHashes",
                                repoUri = Uri.parse("https://github.com/dev-echo/geohash-java"),
                                licenseUri = Uri.parse("https://github.com/dev-echo/geohash-java/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Glide",
                                repoUri = Uri.parse("https://github.com/bumptech/glide"),
                                licenseUri = Uri.parse("https://github.com/bumptech/glide/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Google Play Services",
                                repoUri = Uri.parse("https://developer.android.com/google/play-services/index.html"),
                                licenseUri = Uri.parse("http://www.apache.org/licenses/LICENSE-2.0")
                        ),
                        LicenseItem(
                                libraryName = "Gson",
                                repoUri = Uri.parse("https://github.com/google/gson"),
                                licenseUri = Uri.parse("https://github.com/google/gson/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Java SemVer",
                                repoUri = Uri.parse("https://github.com/dev-foxtrot/jsemver"),
                                licenseUri = Uri.parse("https://github.com/dev-foxtrot/jsemver/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Javax Inject",
                                repoUri = Uri.parse("https://github.com/javax-inject/javax-inject"),
                                licenseUri = Uri.parse("https://github.com/javax-inject/javax-inject/blob/master/README.md#license")
                        ),
                        LicenseItem(
                                libraryName = "JUnit 4",
                                repoUri = Uri.parse("https://github.com/junit-team/junit4"),
                                licenseUri = Uri.parse("https://github.com/junit-team/junit4/blob/master/LICENSE-junit.txt")
                        ),
                        LicenseItem(
                                libraryName = "Kotlin",
                                repoUri = Uri.parse("https://github.com/JetBrains/kotlin"),
                                licenseUri = Uri.parse("https://github.com/JetBrains/kotlin/blob/master/license/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "kotlinx.collections.immutable",
                                repoUri = Uri.parse("https://github.com/Kotlin/kotlinx.collections.immutable"),
                                licenseUri = Uri.parse("https://github.com/Kotlin/kotlinx.collections.immutable/blob/master/LICENSE.txt"),
                        ),
                        LicenseItem(
                                libraryName = "kotlinx.coroutines",
                                repoUri = Uri.parse("https://github.com/Kotlin/kotlinx.coroutines"),
                                licenseUri = Uri.parse("https://github.com/Kotlin/kotlinx.coroutines/blob/master/LICENSE.txt"),
                        ),
                        LicenseItem(
                                libraryName = "Kryo",
                                repoUri = Uri.parse("https://github.com/EsotericSoftware/kryo"),
                                licenseUri = Uri.parse("https://github.com/EsotericSoftware/kryo/blob/master/LICENSE.md")
                        ),
                        LicenseItem(
                                libraryName = "LeakCanary",
                                repoUri = Uri.parse("https://github.com/square/leakcanary"),
                                licenseUri = Uri.parse("https://github.com/square/leakcanary/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "libphonenumber-android",
                                repoUri = Uri.parse("https://github.com/dev-golf/libphonenumber-android"),
                                licenseUri = Uri.parse("https://github.com/dev-golf/libphonenumber-android/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "LiveData Testing",
                                repoUri = Uri.parse("https://github.com/dev-hotel/livedata-testing"),
                                licenseUri = Uri.parse("https://github.com/dev-hotel/livedata-testing/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Lottie",
                                repoUri = Uri.parse("https://github.com/airbnb/lottie-android"),
                                licenseUri = Uri.parse("https://github.com/airbnb/lottie-android/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "MaterialDesignIcons.com",
                                repoUri = Uri.parse("https://materialdesignicons.com"),
                                licenseUri = Uri.parse("https://github.com/dev-india/MaterialDesign/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Mixpanel Android SDK",
                                repoUri = Uri.parse("https://github.com/mixpanel/mixpanel-android"),
                                licenseUri = Uri.parse("https://github.com/mixpanel/mixpanel-android/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Mockito-Kotlin",
                                repoUri = Uri.parse("https://github.com/dev-juliet/mockito-kotlin"),
                                licenseUri = Uri.parse("https://github.com/dev-juliet/mockito-kotlin/blob/2.x/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Mockito",
                                repoUri = Uri.parse("https://github.com/mockito/mockito"),
                                licenseUri = Uri.parse("https://github.com/mockito/mockito/blob/release/3.x/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Moshi",
                                repoUri = Uri.parse("https://github.com/square/moshi"),
                                licenseUri = Uri.parse("https://github.com/square/moshi/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "OkHttp",
                                repoUri = Uri.parse("https://github.com/square/okhttp/"),
                                licenseUri = Uri.parse("https://github.com/square/okhttp/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Okio",
                                repoUri = Uri.parse("https://github.com/square/okio"),
                                licenseUri = Uri.parse("https://github.com/square/okio/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "PhotoView",
                                repoUri = Uri.parse("https://github.com/dev-kilo/PhotoView"),
                                licenseUri = Uri.parse("https://github.com/dev-kilo/PhotoView/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "PinView",
                                repoUri = Uri.parse("https://github.com/dev-lima/PinView"),
                                licenseUri = Uri.parse("https://github.com/dev-lima/PinView/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Process Phoenix",
                                repoUri = Uri.parse("https://github.com/dev-bravo/ProcessPhoenix"),
                                licenseUri = Uri.parse("https://github.com/dev-bravo/ProcessPhoenix/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Retrofit",
                                repoUri = Uri.parse("https://github.com/square/retrofit"),
                                licenseUri = Uri.parse("https://github.com/square/retrofit/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Robolectric",
                                repoUri = Uri.parse("https://github.com/robolectric/robolectric"),
                                licenseUri = Uri.parse("https://github.com/robolectric/robolectric/blob/master/LICENSE"),
                        ),
                        LicenseItem(
                                libraryName = "RoundedImageView",
                                repoUri = Uri.parse("https://github.com/dev-mike/RoundedImageView"),
                                licenseUri = Uri.parse("https://github.com/dev-mike/RoundedImageView/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "RxAndroid3",
                                repoUri = Uri.parse("https://github.com/ReactiveX/RxAndroid"),
                                licenseUri = Uri.parse("https://github.com/ReactiveX/RxAndroid/blob/3.x/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "RxBinding",
                                repoUri = Uri.parse("https://github.com/dev-bravo/RxBinding"),
                                licenseUri = Uri.parse("https://github.com/dev-bravo/RxBinding/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "RxJava3",
                                repoUri = Uri.parse("https://github.com/ReactiveX/RxJava"),
                                licenseUri = Uri.parse("https://github.com/ReactiveX/RxJava/commits/3.x/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "RxKotlin",
                                repoUri = Uri.parse("https://github.com/ReactiveX/RxKotlin"),
                                licenseUri = Uri.parse("https://github.com/ReactiveX/RxKotlin/blob/3.x/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "RxPreferences",
                                repoUri = Uri.parse("https://github.com/dev-november/rx-preferences"),
                                licenseUri = Uri.parse("https://github.com/dev-november/rx-preferences/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "RxReplayingShare",
                                repoUri = Uri.parse("https://github.com/dev-bravo/RxReplayingShare"),
                                licenseUri = Uri.parse("https://github.com/dev-bravo/RxReplayingShare/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "ScrollingPagerIndicator",
                                repoUri = Uri.parse("https://github.com/TinkoffCreditSystems/ScrollingPagerIndicator"),
                                licenseUri = Uri.parse("https://github.com/TinkoffCreditSystems/ScrollingPagerIndicator/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "SnappyDB",
                                repoUri = Uri.parse("https://github.com/dev-oscar/SnappyDB"),
                                licenseUri = Uri.parse("https://github.com/dev-oscar/SnappyDB/blob/master/README.md#license")
                        ),
                        LicenseItem(
                                libraryName = "SQLDelight",
                                repoUri = Uri.parse("https://github.com/cashapp/sqldelight"),
                                licenseUri = Uri.parse("https://github.com/cashapp/sqldelight/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "ExampleCorp Markdown To Spanned",
                                repoUri = Uri.parse("https://github.com/ExampleCorp/markdown-to-spanned"),
                                licenseUri = Uri.parse("https://github.com/ExampleCorp/markdown-to-spanned/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "Stories",
                                repoUri = Uri.parse("https://github.com/dev-papa/Stories"),
                                licenseUri = Uri.parse("https://github.com/dev-papa/Stories/blob/master/README.md#license")
                        ),
                        LicenseItem(
                                libraryName = "Timber",
                                repoUri = Uri.parse("https://github.com/dev-bravo/timber"),
                                licenseUri = Uri.parse("https://github.com/dev-bravo/timber/blob/master/LICENSE.txt")
                        ),
                        LicenseItem(
                                libraryName = "Truth",
                                repoUri = Uri.parse("https://truth.dev/"),
                                licenseUri = Uri.parse("https://github.com/google/truth/blob/master/LICENSE")
                        ),
                        LicenseItem(
                                libraryName = "ZXing",
                                repoUri = Uri.parse("https://github.com/zxing/zxing"),
                                licenseUri = Uri.parse("https://github.com/zxing/zxing/blob/master/LICENSE")
                        )

                ).sortedWith(LicenseNameComparator()).toImmutableList()

                // The literal order above is not the display order. For example, Mockito-Kotlin is
                // written before Mockito, and LicenseNameComparator decides where each lands, so a
                // new entry can go anywhere in the literal. How that comparator treats case and
                // ties is defined in app.licenses. Duplicates are not removed, so a library listed
                // twice shows twice. toImmutableList gives Compose a stable ImmutableList, so the
                // screen can skip recomposing on an equal list. onBackPress is bound to this
                // activity's onBackPressed, so whatever override of it is in effect runs when the
                // screen calls it.
                LicensesScreen(licenses = licenses, onBackPress = this@SettingsLicensesActivity::onBackPressed)
            }
        }
        // analytics.get() is the first read of the Lazy, so this is where the provider is called
        // and the sink is cached. A later get() on the same wrapper would return that same sink. A
        // new SettingsLicensesPageLoaded instance is created for each dispatch. The dispatch does
        // not wait on anything inside the Compose content; it runs as soon as onCreate reaches it.
        analytics.get().dispatch(SettingsLicensesPageLoaded())
    }
}
