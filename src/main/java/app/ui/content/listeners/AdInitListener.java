/*
 * Receives the Mobile Ads SDK initialization-complete callback; the handler body is empty, so
 * finishing initialization triggers no further action from this class.
 */
package app.ui.content.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class AdInitListener
        implements OnInitializationCompleteListener {

    public AdInitListener(OneContentLinkActivity activity) {
    }

    @Override public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
