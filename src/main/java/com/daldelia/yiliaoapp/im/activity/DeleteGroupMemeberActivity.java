/*
 * Lets the user pick members of a chat group for removal and returns the chosen ids to the calling
 * activity. onCreate reads the "groupId" extra, loads that group's member list from the group
 * manager, and hands the list to a SelectionAdapter in a vertical RecyclerView. The adapter
 * reports selection changes through refreshTitleRightText, which updates the title bar's right
 * text. The right title bar button returns RESULT_OK with the selected ids, and the left one
 * closes without a result.
 */
package com.daldelia.yiliaoapp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.widget.EaseTitleBar;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.im.adpter.SelectionAdapter;
import com.daldelia.yiliaoapp.im.widget.ListDivider;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupMemeberActivity extends EaseBaseActivity implements View.OnClickListener, SelectionAdapter.SelectionListener {

    private RecyclerView recyclerView;
    private SelectionAdapter adapter;
    private TextView titleBarTvRight;
    private String groupId;
    private List<String> groupMembers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        // Must run before initView, which hands groupMembers to the adapter.
        getGroupMembers();
        setContentView(R.layout.activity_delete_group_memeber);
        initView();
    }

    /**
     * Fills groupMembers from the locally held group for groupId and logs the owner, the current
     * user and each member id.
     */
    private void getGroupMembers(){
        EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
        Log.e("TAG","owner:"+group.getOwner()+",user:"+EMChatManager.getInstance().getCurrentUser());
        groupMembers = group.getMembers();
        for (String member : groupMembers) {
            Log.e("TAG",member);
        }
    }

    private void initView(){
        EaseTitleBar titleBar= (EaseTitleBar) findViewById(R.id.titleBar);
        recyclerView = (RecyclerView) findViewById(R.id.recylerView);
        titleBarTvRight = titleBar.getTvRight();
        titleBar.setRightLayoutClickListener(this);
        titleBar.setLeftLayoutClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ListDivider divider = new ListDivider(LinearLayoutManager.VERTICAL);
        divider.setSize(1);
        divider.setColor(getResources().getColor(R.color.gray_eaeaea));
        recyclerView.addItemDecoration(divider);
        // The adapter is built only once, so its data and listener are set just on first creation.
        if(adapter == null){
            adapter = new SelectionAdapter();
            adapter.setData(groupMembers);
            adapter.setSelectionListener(this);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The selected ids go back as a String array under "delmembers". If nothing is
                // selected, the array is empty but the result is still RESULT_OK.
                setResult(RESULT_OK,new Intent().putExtra("delmembers",getToBeDelMembers().toArray(new String[0])));
                finish();
                break;
        }
    }

    /**
     * 得到待删除的成员
     */
    private List<String> getToBeDelMembers(){
        List<String> members = new ArrayList<>();
        // Walks the adapter's selected flags by position and reads the name at the same position,
        // so both must stay aligned.
        int count = adapter.selected.length;
        for (int i = 0; i<count; i++){
            String name = adapter.getItem(i);
            // A selected name is kept only if it is still in groupMembers.
            if(adapter.selected[i] && groupMembers.contains(name)){
                members.add(name);
            }
        }
        return members;
    }

    @Override
    public void refreshTitleRightText(int selectionCount) {
        // Negative counts leave the text unchanged. For example, 0 shows "删除" and 3 shows "删除(3)".
        if(selectionCount>=0){
            if (selectionCount == 0){
                titleBarTvRight.setText("删除");
            }else {
                titleBarTvRight.setText("删除"+"("+selectionCount+")");
            }
        }
    }
}
