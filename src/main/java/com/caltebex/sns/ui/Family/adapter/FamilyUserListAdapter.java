/*
 * Shows a fixed list of four rank sections for a family's members. Each row has a rank header and
 * a nested RecyclerView backed by a FamilyUserListAdapterAdapter built over that rank's list. The
 * row position chooses the rank: 0 is the patriarch, 1 the vice-patriarch, 2 the elders and 3 the
 * members. A tap inside a nested list is passed up through onItemPosition with the rank list that
 * row shows and the index within it, so the host can read the tapped FamilyUserBean directly.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.FamilyUserBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Each rank list starts empty, but the constructor replaces it with the caller's list. Later
     * changes the caller makes to those lists appear on the next bind.
     */
    private List<FamilyUserBean> patriarchList = new ArrayList<>();     //族长
    private List<FamilyUserBean> vicePatriarchList = new ArrayList<>();     //副族长
    private List<FamilyUserBean> elderList = new ArrayList<>();     //长老
    private List<FamilyUserBean> memberList = new ArrayList<>();     //成员
    private List<FamilyUserBean> userList;      //全部
    /**
     * Both fields hold only the most recently bound row and its nested adapter, and every bind
     * overwrites them.
     */
    private FamilyUserListAdapter.ViewHolder viewHolder;
    private FamilyUserListAdapterAdapter adapter;


    /**
     * Keeps references to the caller's lists rather than copies.
     */
    public FamilyUserListAdapter(Context context, List<FamilyUserBean> userList, List<FamilyUserBean> patriarchList
            , List<FamilyUserBean> vicePatriarchList, List<FamilyUserBean> elderList, List<FamilyUserBean> memberList) {
        this.context = context;
        this.userList = userList;
        this.patriarchList = patriarchList;
        this.vicePatriarchList = vicePatriarchList;
        this.elderList = elderList;
        this.memberList = memberList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_user_list, parent, false);
        return new FamilyUserListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder = (FamilyUserListAdapter.ViewHolder) holder;

        // Position alone decides the header text and which list the nested adapter gets. Because
        // getItemCount fixes positions to 0 through 3, every bind matches a case and adapter is
        // assigned before it is used below.
        switch (position) {
            case 0:
                viewHolder.tvPosition.setText("族长");
                adapter = new FamilyUserListAdapterAdapter(context, patriarchList);
                break;
            case 1:
                viewHolder.tvPosition.setText("副族长");
                adapter = new FamilyUserListAdapterAdapter(context, vicePatriarchList);
                break;
            case 2:
                viewHolder.tvPosition.setText("长老");
                adapter = new FamilyUserListAdapterAdapter(context, elderList);
                break;
            case 3:
                viewHolder.tvPosition.setText("成员");
                adapter = new FamilyUserListAdapterAdapter(context, memberList);
                break;
        }
        // A fresh layout manager and nested adapter are attached on each bind, so a recycled row
        // drops the rank list it showed before.
        viewHolder.rvUserList.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rvUserList.setAdapter(adapter);
        // The callback captures this row's position, which pairs the nested index with the
        // matching rank list. For example, tapping the third elder yields onClick(elderList, 2).
        // setOnItemPosition must have been called before any tap, because the field is used
        // without a check.
        adapter.setOnItemPosition(new FamilyUserListAdapterAdapter.OnItemPosition() {
            @Override
            public void onClick(int position2) {
                switch (position) {
                    case 0:
                        onItemPosition.onClick(patriarchList,position2);
                        break;
                    case 1:
                        onItemPosition.onClick(vicePatriarchList,position2);
                        break;
                    case 2:
                        onItemPosition.onClick(elderList,position2);
                        break;
                    case 3:
                        onItemPosition.onClick(memberList,position2);
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    private OnItemPosition onItemPosition;
    public void setOnItemPosition(OnItemPosition onItemPosition){
        this.onItemPosition = onItemPosition;
    }

    /**
     * Receives the rank list together with the index inside it, not a flat position across all
     * ranks.
     */
    public interface OnItemPosition{
        void onClick(List<FamilyUserBean> familyUserBeanList,int position);
    }

    @Override
    public int getItemCount() {
        // Always four rows, one per rank. A rank with an empty list still shows its header above
        // an empty nested list.
        return 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRoot;
        private LinearLayout llPosition;
        private TextView tvPosition;
        private RecyclerView rvUserList;

        public ViewHolder(@NonNull View view) {
            super(view);

            llRoot = view.findViewById(R.id.ll_root);
            rvUserList = view.findViewById(R.id.rv_user_list);

            llPosition = view.findViewById(R.id.ll_position);
            tvPosition = view.findViewById(R.id.tv_position);
        }
    }


}
