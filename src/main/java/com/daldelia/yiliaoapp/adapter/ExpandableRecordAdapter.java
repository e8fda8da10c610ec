/*
 * Backs an ExpandableListView where each group row shows a NoticeBean title, a checkbox and an
 * expand arrow, and each child row shows the fields of one ProfileBean. groups and children are
 * indexed together: children.get(i) holds the rows under groups.get(i), so both lists need the
 * same length. Checked state per group position lives in the static checkStates map, which each
 * constructor call replaces and fills with false. The checkbox listener updates that map, moves
 * selectedCount, and reports the new count to the OnCountChangeListener set through
 * setOnCountChangeListener.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.entity.NoticeBean;
import com.daldelia.yiliaoapp.entity.ProfileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableRecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    ArrayList<NoticeBean> groups;
    ArrayList<List<ProfileBean>> children;
    OnCountChangeListener listener = null;
    /**
     * Starts at the caller's value rather than zero, so reported counts are offsets from that
     * start; it is public and may be read directly.
     */
    public int selectedCount;
    /**
     * Static, so it is shared by every instance and by any caller of getCheckStates; keys are
     * group positions, and getGroupView expects a key for each group it binds.
     */
    private static HashMap<Integer, Boolean> checkStates;

    public ExpandableRecordAdapter(Context c, ArrayList<NoticeBean> group,
                                   ArrayList<List<ProfileBean>> childs, int selectedCount) {
        this.context = c;
        this.groups = group;
        this.children = childs;
        this.selectedCount = selectedCount;
        checkStates = new HashMap<Integer, Boolean>();
        // Runs before any view is bound, so every group position already has a false entry when
        // getGroupView reads it.
        initCheckStates();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Seeds false for positions 0 to groups.size() - 1; with an empty group list the map stays
     * empty, and a group added after construction has no entry.
     */
    private void initCheckStates() {
        for (int i = 0; i < groups.size(); i++) {
            getCheckStates().put(i, false);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads children by the group's index, so children must hold an entry for each group
        // position.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.group_payfor, null);
            //Expandablelistview的组
            groupHolder.title = (TextView) convertView.findViewById(R.id.group);
            //Expandablelistview的头箭头图标
            groupHolder.icon = (ImageView) convertView.findViewById(R.id.image);
            //会打勾的图标
            groupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            // Attached once per inflated view, so it records and counts changes for whichever group
            // the row shows (its tag); a bind that only restores the recorded state counts nothing.
            // With no listener set, nothing is counted. Example: start 2, check gives 3, then
            // uncheck gives 2.
            groupHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (getCheckStates().put((Integer) buttonView.getTag(), isChecked) != isChecked && listener != null) {
                        if (isChecked) {
                            selectedCount = selectedCount + 1;
                            listener.onCountChanged(selectedCount);
                        } else {
                            selectedCount = selectedCount - 1;
                            listener.onCountChanged(selectedCount);
                        }
                    }
                }
            });
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        //Expandablelistview的组
        groupHolder.title.setText(((NoticeBean) getGroup(groupPosition)).getTitle());
        // The tag must be set before setChecked, because setChecked fires the listener, which
        // reads the tag to know which group to record; in the other order a recycled row would
        // write this group's state under the previous group's position.
        groupHolder.checkBox.setTag(groupPosition);
        groupHolder.checkBox.setChecked(getCheckStates().get(groupPosition));
        // Chosen on every bind because a recycled row may come from a group in the other expansion
        // state.
        if (isExpanded) {
            groupHolder.icon.setImageResource(R.drawable.jiantoutop_a);
        } else {
            groupHolder.icon.setImageResource(R.drawable.xiangxiajiantou_a);
        }
        return convertView;
    }

    /**
     * Returns the live map, not a copy, so callers read and change the same state the rows show.
     */
    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    public static class GroupViewHolder {
        public TextView title;
        //Expandablelistview的头图标
        public ImageView icon;
        public CheckBox checkBox;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.childpayfor, null);
            childHolder.patientName = (TextView) convertView.findViewById(R.id.jiuzhenren);
            childHolder.sex = (TextView) convertView.findViewById(R.id.sex);
            childHolder.age = (TextView) convertView.findViewById(R.id.age);
            childHolder.hospital = (TextView) convertView.findViewById(R.id.hospital);
            childHolder.department = (TextView) convertView.findViewById(R.id.keshi);
            childHolder.doctorName = (TextView) convertView.findViewById(R.id.doctorname);
            childHolder.diagnosis = (TextView) convertView.findViewById(R.id.zhenduan);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // getChild is looked up again for each field; all seven calls return the same ProfileBean.
        childHolder.patientName.setText(((ProfileBean) getChild(groupPosition, childPosition)).getPatientName());
        childHolder.sex.setText(((ProfileBean) getChild(groupPosition, childPosition)).getSex());
        childHolder.age.setText(((ProfileBean) getChild(groupPosition, childPosition)).getAge());
        childHolder.hospital.setText(((ProfileBean) getChild(groupPosition, childPosition)).getHospital());
        childHolder.department.setText(((ProfileBean) getChild(groupPosition, childPosition)).getDepartment());
        childHolder.doctorName.setText(((ProfileBean) getChild(groupPosition, childPosition)).getDoctorName());
        childHolder.diagnosis.setText(((ProfileBean) getChild(groupPosition, childPosition)).getDiagnosis());
        return convertView;
    }

    public static class ChildViewHolder {
        // 就诊人
        TextView patientName;
        // 性别
        TextView sex;
        // 年龄
        TextView age;
        // 医院
        TextView hospital;
        // 科室
        TextView department;
        // 医生名
        TextView doctorName;
        // 诊断
        TextView diagnosis;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected, so child click handling on the list can
        // fire.
        return true;
    }

    /**
     * Receives the new selectedCount after each counted check or uncheck.
     */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /**
     * Only changes made after this call are counted; passing null stops counting, though checked
     * states keep being recorded.
     */
    public void setOnCountChangeListener(OnCountChangeListener l) {
        this.listener = l;
    }
}
