// Stand-in for the kotlin-android-extensions synthetic view accessors of layout fmt_stu_progress
// (the plugin is gone from Kotlin 2.x): each id of the layout as a property of Activity,
// Fragment, Dialog and View that looks the view up with findViewById. Views of the app's own
// classes are typed by their framework superclass so that this file compiles on its own.
package kotlinx.android.synthetic.main.fmt_stu_progress

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.aiLessonPreparatio.R

val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Fragment.rv: RecyclerView get() = requireView().findViewById(R.id.rv)
val Dialog.rv: RecyclerView get() = findViewById(R.id.rv)
val View.rv: RecyclerView get() = findViewById(R.id.rv)
