/*
 * Routes a note-building request by its system ID. For "930" it starts a multimedia activity in
 * this same package, named by class, and passes the resource and material IDs as extras. Every
 * other ID posts the bean on the default EventBus for any subscriber.
 */
package com.zenreren.note;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenreren.note.entity.create.NoteBuildParamsBean;

import org.greenrobot.eventbus.EventBus;

public class NoteHelper {

    public static void jumpByNote(Context mContext, NoteBuildParamsBean noteBuildParamsBean) {
        String sysId = noteBuildParamsBean.getSysID();
        // Switching on a null String throws NullPointerException; the bean starts SysID as "", but
        // its setter accepts null.
        switch (sysId) {
            case "930":
                ComponentName component = new ComponentName(mContext.getPackageName(), "com.zenreren.mutimedia.view.activity.MultiMediaTransparentActivity");
                Intent intent = new Intent();
                intent.putExtra("teachMaterialID", noteBuildParamsBean.getResourceID());
                intent.putExtra("coursewareID", noteBuildParamsBean.getMaterialID());
                intent.setComponent(component);
                mContext.startActivity(intent);
                break;
            default:
                EventBus.getDefault().post(noteBuildParamsBean);
                break;
        }
    }
}
