// Stand-in for the kotlin-android-extensions synthetic view accessors of layout aibk_activity_paper_answer
// (the plugin is gone from Kotlin 2.x): each id of the layout as a property of Activity,
// Fragment, Dialog and View that looks the view up with findViewById. Views of the app's own
// classes are typed by their framework superclass so that this file compiles on its own.
package kotlinx.android.synthetic.main.aibk_activity_paper_answer

import android.app.Activity
import android.app.Dialog
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.aiLessonPreparatio.R

/**
 * Being non-null, the property throws NullPointerException when the id is not in the current
 * layout. The plugin's accessor returns null instead and caches the view for Activity and
 * Fragment, whereas here findViewById runs on every read.
 */
val Activity.BtnAnswerSheet: ImageView get() = findViewById(R.id.BtnAnswerSheet)
/**
 * This throws IllegalStateException while the fragment has no view, where the plugin's accessor
 * returns null.
 */
val Fragment.BtnAnswerSheet: ImageView get() = requireView().findViewById(R.id.BtnAnswerSheet)
val Dialog.BtnAnswerSheet: ImageView get() = findViewById(R.id.BtnAnswerSheet)
val View.BtnAnswerSheet: ImageView get() = findViewById(R.id.BtnAnswerSheet)

val Activity.BtnBack: ImageView get() = findViewById(R.id.BtnBack)
val Fragment.BtnBack: ImageView get() = requireView().findViewById(R.id.BtnBack)
val Dialog.BtnBack: ImageView get() = findViewById(R.id.BtnBack)
val View.BtnBack: ImageView get() = findViewById(R.id.BtnBack)

val Activity.ChronometerTime: Chronometer get() = findViewById(R.id.ChronometerTime)
val Fragment.ChronometerTime: Chronometer get() = requireView().findViewById(R.id.ChronometerTime)
val Dialog.ChronometerTime: Chronometer get() = findViewById(R.id.ChronometerTime)
val View.ChronometerTime: Chronometer get() = findViewById(R.id.ChronometerTime)

val Activity.LlPracticeSubQuesView: LinearLayout get() = findViewById(R.id.LlPracticeSubQuesView)
val Fragment.LlPracticeSubQuesView: LinearLayout get() = requireView().findViewById(R.id.LlPracticeSubQuesView)
val Dialog.LlPracticeSubQuesView: LinearLayout get() = findViewById(R.id.LlPracticeSubQuesView)
val View.LlPracticeSubQuesView: LinearLayout get() = findViewById(R.id.LlPracticeSubQuesView)

val Activity.LlQuesInfor: ConstraintLayout get() = findViewById(R.id.LlQuesInfor)
val Fragment.LlQuesInfor: ConstraintLayout get() = requireView().findViewById(R.id.LlQuesInfor)
val Dialog.LlQuesInfor: ConstraintLayout get() = findViewById(R.id.LlQuesInfor)
val View.LlQuesInfor: ConstraintLayout get() = findViewById(R.id.LlQuesInfor)

val Activity.LlToolsView: LinearLayout get() = findViewById(R.id.LlToolsView)
val Fragment.LlToolsView: LinearLayout get() = requireView().findViewById(R.id.LlToolsView)
val Dialog.LlToolsView: LinearLayout get() = findViewById(R.id.LlToolsView)
val View.LlToolsView: LinearLayout get() = findViewById(R.id.LlToolsView)

val Activity.RlTopbar: RelativeLayout get() = findViewById(R.id.RlTopbar)
val Fragment.RlTopbar: RelativeLayout get() = requireView().findViewById(R.id.RlTopbar)
val Dialog.RlTopbar: RelativeLayout get() = findViewById(R.id.RlTopbar)
val View.RlTopbar: RelativeLayout get() = findViewById(R.id.RlTopbar)

val Activity.TvPaperName: TextView get() = findViewById(R.id.TvPaperName)
val Fragment.TvPaperName: TextView get() = requireView().findViewById(R.id.TvPaperName)
val Dialog.TvPaperName: TextView get() = findViewById(R.id.TvPaperName)
val View.TvPaperName: TextView get() = findViewById(R.id.TvPaperName)

val Activity.TvQuesInfor: TextView get() = findViewById(R.id.TvQuesInfor)
val Fragment.TvQuesInfor: TextView get() = requireView().findViewById(R.id.TvQuesInfor)
val Dialog.TvQuesInfor: TextView get() = findViewById(R.id.TvQuesInfor)
val View.TvQuesInfor: TextView get() = findViewById(R.id.TvQuesInfor)

val Activity.btn_mark: ImageView get() = findViewById(R.id.btn_mark)
val Fragment.btn_mark: ImageView get() = requireView().findViewById(R.id.btn_mark)
val Dialog.btn_mark: ImageView get() = findViewById(R.id.btn_mark)
val View.btn_mark: ImageView get() = findViewById(R.id.btn_mark)
