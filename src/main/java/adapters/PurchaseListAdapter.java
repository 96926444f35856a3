/*
 * Lists Play Billing products in a RecyclerView and starts a purchase when a row is tapped.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its text views, then
 * onBindViewHolder to fill them from the product at that position. The click handler builds flow
 * params for that product and hands them to the shared billing client.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.tornelin.tornelin.R;

import java.util.List;

/**
 * One row per product: title, description and price. Tapping a row launches the billing flow for
 * that product; its outcome reaches the listener through the billing client, not through here.
 */
public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.ViewHolder> {
    /**
     * Used to inflate rows and, cast to Activity, as the activity the billing flow starts from, so
     * it must be an Activity or a tap throws ClassCastException.
     */
    private final Context context;
    /**
     * Held as passed, not copied; after changing this list the caller must notify the adapter for
     * the rows to follow.
     */
    private final List<SkuDetails> skuDetails;
    private final BillingClient billingClient;

    public PurchaseListAdapter(Context context, List<SkuDetails> skuDetails, BillingClient billingClient, PurchasesUpdatedListener listener) {
        this.context = context;
        this.skuDetails = skuDetails;
        // The listener is the billing client's own, which hears every flow's outcome.
        this.billingClient = billingClient;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are read.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkuDetails details = skuDetails.get(position);
        holder.title.setText(details.getTitle());
        holder.description.setText(details.getDescription());
        holder.price.setText(details.getPrice());
        // Set on every bind because holders are reused: the lambda captures this position's
        // details, so a recycled row buys the product it now shows.
        holder.itemView.setOnClickListener(v -> launchPurchase(details));
    }

    @Override
    public int getItemCount() {
        return skuDetails.size();
    }

    private void launchPurchase(SkuDetails details) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        billingClient.launchBillingFlow((Activity) context, flowParams);
    }

    /**
     * Finds the three text views once per inflated row, so binding only sets text; item_purchase
     * must contain all three ids or binding throws NullPointerException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            description = itemView.findViewById(R.id.tvDescription);
            price = itemView.findViewById(R.id.tvPrice);
        }
    }
}
