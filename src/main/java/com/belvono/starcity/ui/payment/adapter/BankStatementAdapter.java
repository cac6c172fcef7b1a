/*
 * Feeds a RecyclerView with bank statement rows, one row per BankStatement held in the adapter's
 * own list. setStatements replaces that list and redraws every row. onBindViewHolder fills each
 * row's date, icon, label and signed amount, based on whether the statement is an in-coin or
 * out-coin bill and whether it is income or expense. Amounts arrive in hundredths and are shown
 * whole or with decimals. Out-coin income rows that have an action user become clickable and go
 * through BankStatementClickListener back to openActionUser, which opens that user's profile.
 */
package com.belvono.starcity.ui.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.BankStatement;
import com.belvono.starcity.model.InCoinBill;
import com.belvono.starcity.model.OutCoinBill;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class BankStatementAdapter extends RecyclerView.Adapter<BankStatementAdapter.BankStatementViewHolder> {

    private Context context;
    private List<BankStatement> statements;
    /**
     * Resolved once in the constructor: income amounts are drawn in inColor and expense amounts in
     * outColor.
     */
    private int inColor, outColor;

    public BankStatementAdapter(Context context) {
        this.statements = new ArrayList<>();
        this.context = context;
        this.inColor = context.getResources().getColor(R.color.bank_statement_in_red);
        this.outColor = context.getResources().getColor(R.color.bank_statement_out_green);
    }

    public void setStatements(List<BankStatement> list) {
        // A null list is ignored and the current rows stay. Otherwise the items are copied into
        // the adapter's own list, so later changes to the caller's list don't show until this is
        // called again.
        if (list == null) {
            return;
        }
        statements.clear();
        statements.addAll(list);
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public BankStatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_bank_statement, parent, false);
        return new BankStatementViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BankStatementViewHolder holder, int position) {
        BankStatement statement = getStatement(position);
        // A null element in the list returns early and leaves the row showing its earlier binding.
        if (statement == null) {
            return;
        }

        // Format Time
        DateTime dateTime = new DateTime(statement.getCreateTime());
        // Only the date part of getCreateTime is shown, in dotted form; the time of day is
        // dropped.
        String stringTime = dateTime.toString("yyyy.MM.dd");
        holder.statementTime.setText(stringTime);
        // Holders are reused, so a listener left over from an earlier clickable row is cleared
        // here. Only the out-coin income branch below sets a listener again.
        holder.itemView.setOnClickListener(null);

        // Set Content
        if (statement.isInCoinState()) {
            InCoinBill incoinBill = statement.getSincoinBill();

            if (incoinBill.isIncome()) {
                // Income types 1, 2 and 3 each choose their own icon and label.
                switch (incoinBill.getIncomeType()) {
                    case 1:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_top_up);
                        holder.statementAction.setText("充值");
                        break;
                    case 2:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_exchange);
                        holder.statementAction.setText("兑换波波币");
                        break;
                    case 3:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_red_packet);
                        holder.statementAction.setText("红包退回");
                        break;
                }

                // A color of 0 is skipped, so the text keeps whatever color it already has.
                if (inColor != 0) holder.statementCount.setTextColor(inColor);

                // Use Float or Int to show
                String countStr = (incoinBill.getCount() % 100 == 0)
                        ? String.format(Locale.CHINA, "+%d 波波币", incoinBill.getCount() / 100)
                        : String.format(Locale.CHINA, "+%s 波波币", incoinBill.getCount() / 100.0);
                // getCount is in hundredths. For 300, 300 % 100 is 0, so integer division shows
                // +3. For 250, the remainder is 50, so 250 / 100.0 shows +2.5.
                holder.statementCount.setText(countStr);
            } else if (incoinBill.isExpense()) {
                switch (incoinBill.getExpenseType()) {
                    case 1:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_gift);
                        holder.statementAction.setText("送出礼物");
                        break;
                    case 2:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_red_packet);
                        holder.statementAction.setText("送出红包");
                        break;
                    case 3:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_directly_chat);
                        holder.statementAction.setText("直通花费");
                        break;
                }

                // Expense amounts follow the same hundredths rule with a minus sign: 1200 gives
                // -12 and 1205 gives -12.05.
                if (outColor != 0) holder.statementCount.setTextColor(outColor);

                // Use Float or Int to show
                String countStr = (incoinBill.getCount() % 100 == 0)
                        ? String.format(Locale.CHINA, "-%d 波波币", incoinBill.getCount() / 100)
                        : String.format(Locale.CHINA, "-%s 波波币", incoinBill.getCount() / 100.0);
                holder.statementCount.setText(countStr);
            }
        } else if (statement.isOutCoinState()) {
            // Out-coin bills swap in the second unit label. Apart from that, icon, label, color
            // and amount are handled as in the in-coin branch.
            OutCoinBill outcoinBill = statement.getSoutcoinBill();

            if (outcoinBill.isIncome()) {
                // The label is built up in pieces so the sender's name can be appended after the
                // type text.
                StringBuilder action = new StringBuilder();
                switch (outcoinBill.getIncomeType()) {
                    case 1:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_red_packet);
                        action.append("收到红包");
                        break;
                    case 2:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_gift);
                        action.append("收到礼物");
                        break;
                    case 3:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_directly_chat);
                        action.append("直通收入");
                        break;
                }

                // Only when an action user is present does the row get the sender suffix and a
                // click listener that opens that user's profile.
                if (statement.getActionUser() != null) {
                    action.append(" -来自 ").append(statement.getActionUser().Name);
                    holder.itemView.setOnClickListener(BankStatementClickListener.create(this, statement));
                }

                holder.statementAction.setText(action.toString());

                if (inColor != 0) holder.statementCount.setTextColor(inColor);

                // Use Float or Int to show
                String countStr = (outcoinBill.getCount() % 100 == 0)
                        ? String.format(Locale.CHINA, "+%d 波波券", outcoinBill.getCount() / 100)
                        : String.format(Locale.CHINA, "+%s 波波券", outcoinBill.getCount() / 100.0);
                holder.statementCount.setText(countStr);
            } else if (outcoinBill.isExpense()) {
                switch (outcoinBill.getExpenseType()) {
                    case 1:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_exchange);
                        holder.statementAction.setText("兑换波波币");
                        break;
                    case 2:
                        holder.statementIcon.setImageResource(R.drawable.icon_statement_withdraw);
                        holder.statementAction.setText("提取现金");
                        break;
                }

                // Expense types 1 and 2 set their icon and label above, and the amount is drawn in
                // outColor unless that color is 0.
                if (outColor != 0) holder.statementCount.setTextColor(outColor);

                // Use Float or Int to show
                String countStr = (outcoinBill.getCount() % 100 == 0)
                        ? String.format(Locale.CHINA, "-%d 波波券", outcoinBill.getCount() / 100)
                        : String.format(Locale.CHINA, "-%s 波波券", outcoinBill.getCount() / 100.0);
                holder.statementCount.setText(countStr);
            }
        }
    }

    void openActionUser(BankStatement statement, View view) {
        // Opens the profile screen of the statement's action user from the adapter's context. It
        // is reached only through BankStatementClickListener, which is set only on rows whose
        // action user is not null.
        context.startActivity(ActivityRouter.getUserProfileIntent(context, statement.getActionUser()));
    }

    public BankStatement getStatement(int position) {
        // A position outside the list throws IndexOutOfBoundsException rather than returning null.
        return statements.get(position);
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    /**
     * Inner, non-static holder whose four view fields are filled by ButterKnife.bind in its
     * constructor.
     */
    public class BankStatementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.statement_icon)
        ImageView statementIcon;
        @BindView(R.id.statement_action)
        TextView statementAction;
        @BindView(R.id.statement_time)
        TextView statementTime;
        @BindView(R.id.statement_count)
        TextView statementCount;

        public BankStatementViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields by looking up their ids in itemView; the fields stay null
            // until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
