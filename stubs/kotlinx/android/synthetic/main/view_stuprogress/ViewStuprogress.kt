// Stand-in for the kotlin-android-extensions synthetic view accessors of layout view_stuprogress
// (the plugin is gone from Kotlin 2.x): each id of the layout as a property of Activity,
// Fragment, Dialog and View that looks the view up with findViewById. Views of the app's own
// classes are typed by their framework superclass so that this file compiles on its own.
package kotlinx.android.synthetic.main.view_stuprogress

import android.app.Activity
import android.app.Dialog
import com.google.android.material.tabs.TabLayout
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.Fragment
import com.zenreren.aiLessonPreparatio.R

val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
val Dialog.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val View.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)

val Activity.vp: ViewPager2 get() = findViewById(R.id.vp)
val Fragment.vp: ViewPager2 get() = requireView().findViewById(R.id.vp)
val Dialog.vp: ViewPager2 get() = findViewById(R.id.vp)
val View.vp: ViewPager2 get() = findViewById(R.id.vp)
