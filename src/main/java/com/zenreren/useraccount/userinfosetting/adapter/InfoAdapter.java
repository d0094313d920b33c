/*
 * Turns a Person into an ordered list of label/value rows and renders them in an AdapterView. The
 * constructor and notifyList both build the rows through sortList, which picks them by the
 * person's user type and inserts null entries that getView draws as spacer rows. getView reuses
 * row views through a ViewHolder kept in each view's tag, loads the avatar row with Glide, and
 * shows an arrow on editable rows. The randomUrl suffix is appended to the avatar URL and changes
 * only when genrateRandomUrl is called, so calling it before a refresh gives Glide a new URL and
 * avoids its cached image.
 */
package com.zenreren.useraccount.userinfosetting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.userinfosetting.activities.UserInfoActivity;
import com.zenreren.useraccount.userinfosetting.bean.InfoItem;
import com.zenreren.useraccount.userinfosetting.bean.Person;
import com.zenreren.useraccount.userinfosetting.view.CircularImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InfoAdapter extends BaseAdapter {

    /**
     * Always non-null once constructed; null entries inside it mark spacer rows, not missing data.
     */
    private final List<InfoItem> list;
    private final LayoutInflater inflater;
    private final UserInfoActivity activity;
    /**
     * Query suffix of the form "?t=" plus the current time in milliseconds; Glide caches by URL,
     * so a new suffix means a new cache key.
     */
    private String randomUrl;

    public InfoAdapter(UserInfoActivity activity, Person person) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        list = new ArrayList<>();
        List<InfoItem> tmpList = sortList(person);
        if (tmpList != null) {
            list.addAll(tmpList);
        }
        randomUrl =  "?t=" + Calendar.getInstance().getTime().getTime();
    }

    /**
     * Takes effect only the next time getView draws the avatar row, so it has to run before
     * notifyList or notifyDataSetChanged for the new URL to be loaded.
     */
    public void genrateRandomUrl() {
        randomUrl =  "?t=" + Calendar.getInstance().getTime().getTime();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public InfoItem getItem(int position) {
        // Returns null at spacer positions, so callers must check before using the item.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id no longer points at the same row after notifyList
        // rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its children looked up once; a recycled row already carries
        // its ViewHolder in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.useraccount_setting_list_item_person, parent, false);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvCenter = (TextView) convertView.findViewById(R.id.tvCenter);
            holder.ivHead = (CircularImageView) convertView.findViewById(R.id.ivHead);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
            holder.viewNull = convertView.findViewById(R.id.viewNull);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry hides the content layout and shows the spacer view instead, so spacer
        // positions need no separate view type.
        InfoItem item = list.get(position);
        if (item != null) {
            holder.llParent.setVisibility(View.VISIBLE);
            holder.viewNull.setVisibility(View.GONE);
            holder.tvDesc.setText(item.getDesc());

            // desc holds a string resource id, so matching it against the avatar label id is what
            // singles out the avatar row.
            if (item.getDesc() == R.string.manager_person_head) {//头像
                holder.ivHead.setVisibility(View.VISIBLE);
                holder.tvCenter.setVisibility(View.INVISIBLE);
                String url = item.getModCon();
                // getModCon never returns null, so startsWith cannot throw here; a relative path
                // such as "a/b.jpg" gets the activity's upload address in front, while http or
                // https URLs are used as they are.
                if(!url.startsWith("http")){
                    url = activity.getUploadAddress() + url;
                }

                // The same randomUrl is used on every draw, so the cached image is reused until
                // genrateRandomUrl changes the suffix.
                Glide.with(holder.ivHead)
                        .load(url + randomUrl)
                        .into(holder.ivHead);
            } else {
                holder.ivHead.setVisibility(View.GONE);
                holder.tvCenter.setVisibility(View.VISIBLE);
                String modCon = item.getModCon();
                // Both null and empty values show a fixed placeholder text instead of leaving the
                // value cell blank.
                if(TextUtils.isEmpty(modCon)) {
                    holder.tvCenter.setText("未设置");
                }else {
                    holder.tvCenter.setText(item.getModCon());
                }
            }

            // Editable rows are short name, signature, the social accounts and telephone, plus the
            // avatar only when the person allows uploads.
            if (item.isEdit()) {
                holder.arrow.setVisibility(View.VISIBLE);
            } else {
                holder.arrow.setVisibility(View.GONE);
            }
        } else {
            holder.llParent.setVisibility(View.GONE);
            holder.viewNull.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 刷新列表
     *
     * @param person
     */
    public void notifyList(Person person) {
        // Clears and refills the same list instance; if person is null, sortList returns null and
        // the list stays empty, so no rows are shown.
        if (list != null) {
            list.clear();
        }
        List<InfoItem> tmpList = sortList(person);
        if (tmpList != null) {
            list.addAll(tmpList);
        }
        // Without this call the view keeps drawing the old rows even though the list has changed.
        this.notifyDataSetChanged();
    }

    /**
     * 各种用户的项目的名称以及是否可以编辑
     *
     * @param person 用户信息
     * @return 列表项，person 为空时返回 null
     */
    private List<InfoItem> sortList(Person person) {
        // Returning null instead of an empty list lets both callers skip addAll.
        if (person == null) {
            return null;
        }
        // Every type starts with avatar, name, gender, ID, short name, spacer, signature and
        // spacer, in that order.
        List<InfoItem> personList = new ArrayList<>();
        personList.add(new InfoItem(R.string.manager_person_head, person.getPhotoPath(), person.getAllowUpLoad()));
        personList.add(new InfoItem(R.string.manager_person_name, person.getUserName(), false));
        personList.add(new InfoItem(R.string.manager_person_gender, person.getGender(), false));
        int personType = person.getUserType();
        // The ID label defaults to the teacher resource and is swapped only for types 2 and 3, so
        // every other type value keeps that label.
        InfoItem idItem = new InfoItem(R.string.manager_person_id_teacher, person.getUserID(), false);

        //根据人员状态选择“ID”文字
        if (personType == 2) {
            idItem.setDesc(R.string.manager_person_id);
        }else if(personType == 3){
            idItem.setDesc(R.string.manager_person_id_patriarch);
        }

        personList.add(idItem);
        personList.add(new InfoItem(R.string.manager_person_shortName, person.getShortName(), true));
        personList.add(null);
        personList.add(new InfoItem(R.string.manager_person_sign, person.getSign(), true));
        personList.add(null);

        // Type-specific rows; a type with no branch here, such as 5 or 6, adds none, and type 0
        // adds its one row only when the power names are non-empty.
        if(personType == 0){
            if(!TextUtils.isEmpty(person.getPowerNames())){
                personList.add(new InfoItem(R.string.manager_person_authority, person.getPowerNames(), false));
            }
        }else if(personType == 1) {
            InfoItem notgradeTeacherItemOne = new InfoItem(R.string.manager_person_group_teacher, person.getGroupName(), false);
            InfoItem notgradeTeacherItemTwo = new InfoItem(R.string.manager_person_zhicehng, person.getGradeName(), false);
            InfoItem notgradeTeacherItemThree = new InfoItem(R.string.manager_person_identity, person.getRoleNames(), false);
            personList.add(notgradeTeacherItemOne);
            personList.add(notgradeTeacherItemTwo);
            personList.add(notgradeTeacherItemThree);
        } else if (personType == 2) { //学生
            InfoItem gradeItem = new InfoItem(R.string.manager_person_grade, person.getGradeName(), false);
            InfoItem groupItem = new InfoItem(R.string.manager_person_group, person.getGroupName(), false);
            // UserClass 0 selects the normal-student string and any other value the monitor
            // string, so a missing class reads as normal.
            InfoItem identityItem = new InfoItem(R.string.manager_person_identity,
                    person.getUserClass() == 0 ?
                            activity.getResources().getString(R.string.manager_person_group_normalstudent) :
                            activity.getResources().getString(R.string.manager_person_group_monitor), false);
            personList.add(gradeItem);
            personList.add(groupItem);
            personList.add(identityItem);
        } else if (personType == 3) { //家长
            InfoItem gradeItem = new InfoItem(R.string.manager_person_group_studentid, person.getStudentID(), false);
            InfoItem groupItem = new InfoItem(R.string.manager_person_group_studentname, person.getStudentName(), false);
            personList.add(gradeItem);
            personList.add(groupItem);
        } else if(personType == 4){
            InfoItem expertItemOne = new InfoItem(R.string.manager_person_experts, person.getGroupName(), false);
            InfoItem expertItemTwo = new InfoItem(R.string.manager_person_experts_subject, person.getSubjectNames(), false);
            InfoItem expertItemThree = new InfoItem(R.string.manager_person_zhicehng, person.getGradeName(), false);
            personList.add(expertItemOne);
            personList.add(expertItemTwo);
            personList.add(expertItemThree);
        }
        // This spacer is added for every type, even when the branch above added nothing, which can
        // put two spacers next to each other.
        personList.add(null);

        // Types 0 and 6 skip the QQ, WeChat and Weibo rows; the three checks are identical, so all
        // three rows appear or none do.
        if (personType != 0 && personType != 6) {
            personList.add(new InfoItem(R.string.manager_person_qq, person.getQQ(), true));
        }
        if (personType != 0 && personType != 6) {
            personList.add(new InfoItem(R.string.manager_person_weixin, person.getWeixin(), true));
        }
        if (personType != 0 && personType != 6) {
            personList.add(new InfoItem(R.string.manager_person_weibo, person.getWeibo(), true));
        }

        // Telephone is always the last row; for a type 2 person the list has 16 entries including
        // three spacers, while type 0 with no power names has 10.
        personList.add(new InfoItem(R.string.manager_person_telephone, person.getTelephone(), true));
        return personList;
    }

    /**
     * Holds the child views looked up once per inflated row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvDesc;
        TextView tvCenter;
        CircularImageView ivHead;
        ImageView arrow;
        LinearLayout llParent;
        View viewNull;
    }
}
