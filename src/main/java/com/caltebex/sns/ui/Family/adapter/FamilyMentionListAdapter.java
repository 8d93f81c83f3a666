/*
 * Shows exactly four rows, one per role. Each row holds its own nested RecyclerView of that role's
 * members. Rows 0 to 3 get patriarchList, vicePatriarchList, elderList and memberList from the
 * constructor, each wrapped in a new FamilyUserListAdapterAdapter on every bind. A tap inside a
 * nested list reports the inner position. This adapter passes it on to its OnItemPosition listener
 * together with that row's role list, so the receiver can index into the right list.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.FamilyUserBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyMentionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ViewHolder viewHolder;
    private Context context;
    /**
     * Refers to the nested adapter of the row bound last, since each bind replaces it.
     */
    private FamilyUserListAdapterAdapter adapter;

    /**
     * The constructor overwrites these new ArrayList values, so the four role lists are the
     * caller's own objects, and changes the caller makes appear on the next bind.
     */
    private List<FamilyUserBean> userList,
            patriarchList = new ArrayList<>(),
            vicePatriarchList = new ArrayList<>(),
            elderList = new ArrayList<>(),
            memberList = new ArrayList<>();


    public FamilyMentionListAdapter(Context context, List<FamilyUserBean> userList, List<FamilyUserBean> patriarchList, List<FamilyUserBean> vicePatriarchList, List<FamilyUserBean> elderList, List<FamilyUserBean> memberList) {
        this.context = context;
        this.userList = userList;
        this.patriarchList = patriarchList;
        this.vicePatriarchList = vicePatriarchList;
        this.elderList = elderList;
        this.memberList = memberList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_user_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.viewHolder = (ViewHolder) holder;
        // getItemCount fixes positions to 0 through 3, so exactly one case sets adapter and the
        // label on each bind.
        switch (position) {
            case 0://族长
                viewHolder.tvPosition.setText("族长");
                adapter = new FamilyUserListAdapterAdapter(context, patriarchList);
                break;
            case 1://副族长
                viewHolder.tvPosition.setText("副族长");
                adapter = new FamilyUserListAdapterAdapter(context, vicePatriarchList);
                break;
            case 2://长老
                viewHolder.tvPosition.setText("长老");
                adapter = new FamilyUserListAdapterAdapter(context, elderList);
                break;
            case 3://成员
                viewHolder.tvPosition.setText("成员");
                adapter = new FamilyUserListAdapterAdapter(context, memberList);
                break;
            default:
                break;
        }
        // A fresh layout manager and adapter are set on every bind, so a recycled row rebuilds its
        // nested list for its new role instead of keeping the old one.
        viewHolder.rvUserList.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rvUserList.setAdapter(adapter);
        // The listener captures the outer position, and the nested adapter supplies pos. For
        // example, tapping the second elder gives position 2 and pos 1, which becomes
        // onClick(elderList, 1).
        adapter.setOnItemPosition(new FamilyUserListAdapterAdapter.OnItemPosition() {
            @Override
            public void onClick(int pos) {
                switch (position) {
                    case 0://族长
                        onItemPosition.onClick(patriarchList, pos);
                        break;
                    case 1://副族长
                        onItemPosition.onClick(vicePatriarchList, pos);
                        break;
                    case 2://长老
                        onItemPosition.onClick(elderList, pos);
                        break;
                    case 3://成员
                        onItemPosition.onClick(memberList, pos);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener is read only when a nested row is tapped, so it must be set before the first
     * tap.
     */
    public void setOnItemPosition(OnItemPosition listener) {
        this.onItemPosition = listener;
    }

    private OnItemPosition onItemPosition;

    public interface OnItemPosition {
        public void onClick(List<FamilyUserBean> data, int pos);
    }

    @Override
    public int getItemCount() {
        // Always four, so each role gets a row even when its list is empty.
        return 4;
    }

    /**
     * rvUserList is the nested list that onBindViewHolder refills with the role list for this
     * row's position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot, llPosition;
        private TextView tvPosition;

        private RecyclerView rvUserList;


        public ViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_root);
            rvUserList = itemView.findViewById(R.id.rv_user_list);
            llPosition = itemView.findViewById(R.id.ll_position);
            tvPosition = itemView.findViewById(R.id.tv_position);
        }

    }
}
