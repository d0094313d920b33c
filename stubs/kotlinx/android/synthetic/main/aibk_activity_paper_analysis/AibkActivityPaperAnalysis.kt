// Stand-in for the kotlin-android-extensions synthetic view accessors of layout aibk_activity_paper_analysis
// (the plugin is gone from Kotlin 2.x): each id of the layout as a property of Activity,
// Fragment, Dialog and View that looks the view up with findViewById. Views of the app's own
// classes are typed by their framework superclass so that this file compiles on its own.
package kotlinx.android.synthetic.main.aibk_activity_paper_analysis

import android.app.Activity
import android.app.Dialog
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.aiLessonPreparatio.R

/**
 * An id missing from the inflated layout throws NullPointerException here because each property is
 * non-null, while the plugin's accessor gives null. Each read also calls findViewById again, where
 * the plugin caches Activity and Fragment lookups.
 */
val Activity.BtnAnswerSheet: ImageView get() = findViewById(R.id.BtnAnswerSheet)
/**
 * requireView() throws IllegalStateException before the fragment's view exists or after it is
 * destroyed, while the plugin's Fragment accessor returns null then.
 */
val Fragment.BtnAnswerSheet: ImageView get() = requireView().findViewById(R.id.BtnAnswerSheet)
val Dialog.BtnAnswerSheet: ImageView get() = findViewById(R.id.BtnAnswerSheet)
val View.BtnAnswerSheet: ImageView get() = findViewById(R.id.BtnAnswerSheet)

val Activity.BtnBack: ImageView get() = findViewById(R.id.BtnBack)
val Fragment.BtnBack: ImageView get() = requireView().findViewById(R.id.BtnBack)
val Dialog.BtnBack: ImageView get() = findViewById(R.id.BtnBack)
val View.BtnBack: ImageView get() = findViewById(R.id.BtnBack)

val Activity.BtnFav: ImageView get() = findViewById(R.id.BtnFav)
val Fragment.BtnFav: ImageView get() = requireView().findViewById(R.id.BtnFav)
val Dialog.BtnFav: ImageView get() = findViewById(R.id.BtnFav)
val View.BtnFav: ImageView get() = findViewById(R.id.BtnFav)

val Activity.BtnNote: ImageView get() = findViewById(R.id.BtnNote)
val Fragment.BtnNote: ImageView get() = requireView().findViewById(R.id.BtnNote)
val Dialog.BtnNote: ImageView get() = findViewById(R.id.BtnNote)
val View.BtnNote: ImageView get() = findViewById(R.id.BtnNote)

val Activity.BtnZsd: ImageView get() = findViewById(R.id.BtnZsd)
val Fragment.BtnZsd: ImageView get() = requireView().findViewById(R.id.BtnZsd)
val Dialog.BtnZsd: ImageView get() = findViewById(R.id.BtnZsd)
val View.BtnZsd: ImageView get() = findViewById(R.id.BtnZsd)

val Activity.LlQuesInfor: RelativeLayout get() = findViewById(R.id.LlQuesInfor)
val Fragment.LlQuesInfor: RelativeLayout get() = requireView().findViewById(R.id.LlQuesInfor)
val Dialog.LlQuesInfor: RelativeLayout get() = findViewById(R.id.LlQuesInfor)
val View.LlQuesInfor: RelativeLayout get() = findViewById(R.id.LlQuesInfor)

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

val Activity.fl: FrameLayout get() = findViewById(R.id.fl)
val Fragment.fl: FrameLayout get() = requireView().findViewById(R.id.fl)
val Dialog.fl: FrameLayout get() = findViewById(R.id.fl)
val View.fl: FrameLayout get() = findViewById(R.id.fl)

val Activity.inlucle_loading: View get() = findViewById(R.id.inlucle_loading)
val Fragment.inlucle_loading: View get() = requireView().findViewById(R.id.inlucle_loading)
val Dialog.inlucle_loading: View get() = findViewById(R.id.inlucle_loading)
val View.inlucle_loading: View get() = findViewById(R.id.inlucle_loading)

val Activity.GifLoading: View get() = findViewById(R.id.GifLoading)
val Fragment.GifLoading: View get() = requireView().findViewById(R.id.GifLoading)
val Dialog.GifLoading: View get() = findViewById(R.id.GifLoading)
val View.GifLoading: View get() = findViewById(R.id.GifLoading)

val Activity.RlGifLoading: RelativeLayout get() = findViewById(R.id.RlGifLoading)
val Fragment.RlGifLoading: RelativeLayout get() = requireView().findViewById(R.id.RlGifLoading)
val Dialog.RlGifLoading: RelativeLayout get() = findViewById(R.id.RlGifLoading)
val View.RlGifLoading: RelativeLayout get() = findViewById(R.id.RlGifLoading)
