/*
 * Binds the os_fragment_online_unlock layout to typed view references through the Android data
 * binding library, so callers reach its views through fields instead of looking them up by id.
 * Most views come in three parallel numbered sets. Each set has panel, state, tree, bottom and
 * end-icon images, three ConstraintLayout groups, three name/value text pairs and an end text. A
 * caller first gets an instance from inflate or bind, then reads the public final fields. The
 * class is abstract and declares no bindable variable, so nothing has to be set before the views
 * are used.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.R;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views it was created with; to work with another inflated copy of the layout, create a new
 * binding for that copy.
 */
public abstract class OsFragmentOnlineUnlockBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group changes the visibility of all the views it references in one call, so
   * showing or hiding group1Panel affects all of its members together; the other eight groups work
   * the same way.
   */
  @NonNull
  public final Group group1Panel;

  /**
   * group1TextEnd and group1TextGoing are separate groups, so showing one does not hide the other;
   * code that switches between them has to set the visibility of both.
   */
  @NonNull
  public final Group group1TextEnd;

  @NonNull
  public final Group group1TextGoing;

  @NonNull
  public final Group group2Panel;

  @NonNull
  public final Group group2TextEnd;

  @NonNull
  public final Group group2TextGoing;

  @NonNull
  public final Group group3Panel;

  @NonNull
  public final Group group3TextEnd;

  @NonNull
  public final Group group3TextGoing;

  /**
   * Which views each group contains is set by its referenced ids in the layout, not by these
   * fields, so a shared suffix such as End does not make an image a member of a group.
   */
  @NonNull
  public final ImageView iv1IconEnd;

  @NonNull
  public final ImageView iv2IconEnd;

  @NonNull
  public final ImageView iv3IconEnd;

  @NonNull
  public final ImageView ivBottom1;

  @NonNull
  public final ImageView ivBottom2;

  @NonNull
  public final ImageView ivBottom3;

  @NonNull
  public final ImageView ivPanel1Name;

  @NonNull
  public final ImageView ivPanel2Name;

  @NonNull
  public final ImageView ivPanel3Name;

  @NonNull
  public final ImageView ivState1;

  @NonNull
  public final ImageView ivState2;

  @NonNull
  public final ImageView ivState3;

  @NonNull
  public final ImageView ivTree1;

  @NonNull
  public final ImageView ivTree2;

  @NonNull
  public final ImageView ivTree3;

  @NonNull
  public final ImageView panel1;

  @NonNull
  public final ImageView panel2;

  @NonNull
  public final ImageView panel3;

  /**
   * Sets 2 and 3 declare the same six text fields with the same Cognize, Confirm and Mscore
   * suffixes, so code that picks a set by its number can rely on the three sets lining up.
   */
  @NonNull
  public final TextView tv1CognizeName;

  @NonNull
  public final TextView tv1CognizeValue;

  @NonNull
  public final TextView tv1ConfirmName;

  @NonNull
  public final TextView tv1ConfirmValue;

  @NonNull
  public final TextView tv1EndText;

  @NonNull
  public final TextView tv1MscoreName;

  @NonNull
  public final TextView tv1MscoreValue;

  @NonNull
  public final TextView tv2CognizeName;

  @NonNull
  public final TextView tv2CognizeValue;

  @NonNull
  public final TextView tv2ConfirmName;

  @NonNull
  public final TextView tv2ConfirmValue;

  @NonNull
  public final TextView tv2EndText;

  @NonNull
  public final TextView tv2MscoreName;

  @NonNull
  public final TextView tv2MscoreValue;

  @NonNull
  public final TextView tv3CognizeName;

  @NonNull
  public final TextView tv3CognizeValue;

  @NonNull
  public final TextView tv3ConfirmName;

  @NonNull
  public final TextView tv3ConfirmValue;

  @NonNull
  public final TextView tv3EndText;

  @NonNull
  public final TextView tv3MscoreName;

  @NonNull
  public final TextView tv3MscoreValue;

  /**
   * There are four wave views but three of each wood, tree, panel and bottom view, so the wave
   * views do not map one per numbered set.
   */
  @NonNull
  public final ImageView wave1;

  @NonNull
  public final ImageView wave2;

  @NonNull
  public final ImageView wave3;

  @NonNull
  public final ImageView wave4;

  @NonNull
  public final ImageView wood1;

  @NonNull
  public final ImageView wood2;

  @NonNull
  public final ImageView wood3;

  /**
   * Receives every view already resolved, in the same order as the fields. Many parameters share a
   * type, so passing them out of order would still compile but would store the wrong view in a
   * field.
   */
  protected OsFragmentOnlineUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group1Panel, Group group1TextEnd, Group group1TextGoing, Group group2Panel,
      Group group2TextEnd, Group group2TextGoing, Group group3Panel, Group group3TextEnd,
      Group group3TextGoing, ImageView iv1IconEnd, ImageView iv2IconEnd, ImageView iv3IconEnd,
      ImageView ivBottom1, ImageView ivBottom2, ImageView ivBottom3, ImageView ivPanel1Name,
      ImageView ivPanel2Name, ImageView ivPanel3Name, ImageView ivState1, ImageView ivState2,
      ImageView ivState3, ImageView ivTree1, ImageView ivTree2, ImageView ivTree3, ImageView panel1,
      ImageView panel2, ImageView panel3, TextView tv1CognizeName, TextView tv1CognizeValue,
      TextView tv1ConfirmName, TextView tv1ConfirmValue, TextView tv1EndText, TextView tv1MscoreName,
      TextView tv1MscoreValue, TextView tv2CognizeName, TextView tv2CognizeValue,
      TextView tv2ConfirmName, TextView tv2ConfirmValue, TextView tv2EndText, TextView tv2MscoreName,
      TextView tv2MscoreValue, TextView tv3CognizeName, TextView tv3CognizeValue,
      TextView tv3ConfirmName, TextView tv3ConfirmValue, TextView tv3EndText, TextView tv3MscoreName,
      TextView tv3MscoreValue, ImageView wave1, ImageView wave2, ImageView wave3, ImageView wave4,
      ImageView wood1, ImageView wood2, ImageView wood3) {
    // The superclass stores the component and root, and sizes its tracking of observed fields from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.group1Panel = group1Panel;
    this.group1TextEnd = group1TextEnd;
    this.group1TextGoing = group1TextGoing;
    this.group2Panel = group2Panel;
    this.group2TextEnd = group2TextEnd;
    this.group2TextGoing = group2TextGoing;
    this.group3Panel = group3Panel;
    this.group3TextEnd = group3TextEnd;
    this.group3TextGoing = group3TextGoing;
    this.iv1IconEnd = iv1IconEnd;
    this.iv2IconEnd = iv2IconEnd;
    this.iv3IconEnd = iv3IconEnd;
    this.ivBottom1 = ivBottom1;
    this.ivBottom2 = ivBottom2;
    this.ivBottom3 = ivBottom3;
    this.ivPanel1Name = ivPanel1Name;
    this.ivPanel2Name = ivPanel2Name;
    this.ivPanel3Name = ivPanel3Name;
    this.ivState1 = ivState1;
    this.ivState2 = ivState2;
    this.ivState3 = ivState3;
    this.ivTree1 = ivTree1;
    this.ivTree2 = ivTree2;
    this.ivTree3 = ivTree3;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.tv1CognizeName = tv1CognizeName;
    this.tv1CognizeValue = tv1CognizeValue;
    this.tv1ConfirmName = tv1ConfirmName;
    this.tv1ConfirmValue = tv1ConfirmValue;
    this.tv1EndText = tv1EndText;
    this.tv1MscoreName = tv1MscoreName;
    this.tv1MscoreValue = tv1MscoreValue;
    this.tv2CognizeName = tv2CognizeName;
    this.tv2CognizeValue = tv2CognizeValue;
    this.tv2ConfirmName = tv2ConfirmName;
    this.tv2ConfirmValue = tv2ConfirmValue;
    this.tv2EndText = tv2EndText;
    this.tv2MscoreName = tv2MscoreName;
    this.tv2MscoreValue = tv2MscoreValue;
    this.tv3CognizeName = tv3CognizeName;
    this.tv3CognizeValue = tv3CognizeValue;
    this.tv3ConfirmName = tv3ConfirmName;
    this.tv3ConfirmValue = tv3ConfirmValue;
    this.tv3EndText = tv3EndText;
    this.tv3MscoreName = tv3MscoreName;
    this.tv3MscoreValue = tv3MscoreValue;
    this.wave1 = wave1;
    this.wave2 = wave2;
    this.wave3 = wave3;
    this.wave4 = wave4;
    this.wood1 = wood1;
    this.wood2 = wood2;
    this.wood3 = wood3;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component. When
   * attachToRoot is true, the inflated root is added to root; with a null root, nothing is
   * attached and the root's XML layout params are not created.
   */
  @NonNull
  public static OsFragmentOnlineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentOnlineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding the library maps to that
    // layout; the explicit type argument fixes the return type.
    return ViewDataBinding.<OsFragmentOnlineUnlockBinding>inflateInternal(inflater, R.layout.os_fragment_online_unlock, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and its XML layout params are not applied
   * until the caller adds it to a container.
   */
  @NonNull
  public static OsFragmentOnlineUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentOnlineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here is the same as inflating without a parent.
    return ViewDataBinding.<OsFragmentOnlineUnlockBinding>inflateInternal(inflater, R.layout.os_fragment_online_unlock, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static OsFragmentOnlineUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static OsFragmentOnlineUnlockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, so the view must be
    // the root of os_fragment_online_unlock for the cast to hold.
    return (OsFragmentOnlineUnlockBinding)bind(component, view, R.layout.os_fragment_online_unlock);
  }
}
