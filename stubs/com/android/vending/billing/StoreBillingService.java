/*
 * Serves only the in-app type: a subs query gets empty lists here, and calls outside the switch
 * fail. The Play Store's service also answers subscriptions and more calls.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's billing service, which is not rebuilt: a plain binder that answers
 * the calls the real billing library makes. Whoever plays the store (a test, or a run) gives its
 * catalogue with addProduct(); no product is built in. It answers unpaid: it takes no payment, so
 * every buy is refused, and it owns nothing unless a test's own givePurchase() says so.
 */
public class StoreBillingService extends Binder
{
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int OK = 0;
    private static final int ERROR = 6;
    private static final int ITEM_NOT_OWNED = 8;

    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    /** Owned product id to its purchase token. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    public synchronized void addProduct( String sku, String title, String description, String price ) throws JSONException
    {
        catalogue.put( sku, new JSONObject().put( "productId", sku ).put( "type", "inapp" )
                .put( "title", title ).put( "description", description ).put( "price", price ) );
    }

    public synchronized void givePurchase( String sku )
    {
        owned.put( sku, "token-" + sku );
    }

    public synchronized boolean owns( String sku )
    {
        return owned.containsKey( sku );
    }

    @Override
    protected synchronized boolean onTransact( int code, Parcel data, Parcel reply, int flags )
    {
        data.enforceInterface( DESCRIPTOR );
        data.readInt(); // API version
        data.readString(); // package
        Bundle answer = new Bundle();
        try {
            switch ( code ) {
                case 1: // is billing supported
                    reply.writeNoException();
                    reply.writeInt( OK );
                    return true;
                case 11: // owned purchases
                    answer = purchases( data.readString() );
                    break;
                case 901: // SKU details
                    answer = skuDetails( data.readString(), readBundle( data ) );
                    break;
                case 8: // buy intent: no payment is taken here
                    answer.putInt( "RESPONSE_CODE", ERROR );
                    answer.putString( "DEBUG_MESSAGE", "This store takes no payment" );
                    break;
                case 12: // consume
                    answer.putInt( "RESPONSE_CODE", owned.values().remove( data.readString() ) ? OK : ITEM_NOT_OWNED );
                    break;
                default:
                    reply.writeException( new UnsupportedOperationException( "Call " + code ) );
                    return true;
            }
        }
        catch ( JSONException e ) {
            reply.writeException( new IllegalStateException( e ) );
            return true;
        }
        reply.writeNoException();
        reply.writeInt( 1 );
        answer.writeToParcel( reply, 0 );
        return true;
    }

    private static Bundle readBundle( Parcel data )
    {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel( data ) : new Bundle();
    }

    private Bundle purchases( String type ) throws JSONException
    {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> purchases = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ( "inapp".equals( type ) ) {
            for ( Map.Entry<String, String> purchase : owned.entrySet() ) {
                skus.add( purchase.getKey() );
                purchases.add( new JSONObject().put( "productId", purchase.getKey() )
                        .put( "purchaseToken", purchase.getValue() ).put( "purchaseState", 0 ).toString() );
                // Each signature is empty here, whereas the Play Store signs every purchase's data
                // with its key.
                signatures.add( "" );
            }
        }
        Bundle answer = new Bundle();
        answer.putStringArrayList( "INAPP_PURCHASE_ITEM_LIST", skus );
        answer.putStringArrayList( "INAPP_PURCHASE_DATA_LIST", purchases );
        answer.putStringArrayList( "INAPP_DATA_SIGNATURE_LIST", signatures );
        return answer;
    }

    private Bundle skuDetails( String type, Bundle request )
    {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = request.getStringArrayList( "ITEM_ID_LIST" );
        if ( "inapp".equals( type ) && ids != null ) {
            for ( String id : ids ) {
                if ( catalogue.containsKey( id ) )
                    details.add( catalogue.get( id ).toString() );
            }
        }
        Bundle answer = new Bundle();
        answer.putStringArrayList( "DETAILS_LIST", details );
        return answer;
    }
}
