/*
 * Opens the purchase and terms screen from any BaseFragment. It puts the product id list, the
 * terms page address, a description string and a flag that turns off license transfer into the
 * arguments. It then starts the resulting ProFragment through the fragment's root fragment rather
 * than the fragment itself.
 */
package cn.valleria.color.utils;

import android.os.Bundle;

import app.activation.ProFragment;
import app.base.BaseFragment;

import cn.valleria.color.R;
import cn.valleria.color.model.base.IapProductIds;

public class TermsLauncher {

    public static void openTerms(BaseFragment fragment) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("ARGUMENT_PRODUCT_NO_LIST", IapProductIds.getProductIds());
        arguments.putString("ARGUMENT_TERM_URL", "https://www.palette-app.example/static/app/color/term.html");
        arguments.putString("ARGUMENT_PRO_DESCRIPTION", fragment.getString(R.string.term_description));
        arguments.putBoolean("ARGUMENT_DISABLE_TRANSFER_LICENSE", true);
        ProFragment proFragment = ProFragment.newInstance(arguments);
        fragment.getRootFragment().start(proFragment);
    }
}
