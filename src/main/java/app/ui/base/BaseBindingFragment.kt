/*
 * Base fragment that inflates a view binding, wires a shared back button, and lets subclasses
 * receive bus events and navigate within the main activity's host. The fragment is registered on
 * the event bus from onCreateView until onDestroyView, so handlerData is only delivered while a
 * view exists. Subclasses supply inflateBinding and do their setup in onViewReady, which runs
 * after the back button is wired.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.R
import app.vpn.Logger
import com.mirevo.asgasfe.base.ui.fragment.MainActivity
import tradplus.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    abstract fun inflateBinding(): VB
    open fun onSetup() {}
    open fun onViewReady() {}
    /**
     * Assigned in onCreateView, so reading it before then throws, and it still holds the old
     * binding after onDestroyView.
     */
    lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        EventBus.getDefault().register(this)
        binding = inflateBinding()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("onDestroy" + this.javaClass.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        Logger.log("onDestroyView" + this.javaClass.name)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun handlerData(data: EventMessage) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("onViewCreated" + this.javaClass.name)
        view.findViewById<View>(R.id.Image_back)?.setOnClickListener {
            onBackClicked(it)
        }
        onViewReady()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Does nothing unless the host is MainActivity, whose R.id.fragmentMain host is used to find
     * the controller.
     */
    fun navigateToDestination(destinationId: Int) {
        activity?.let {
            if (it is MainActivity) {
                Navigation.findNavController(
                    it,
                    R.id.fragmentMain
                )
                    .navigate(destinationId)
            }
        }
    }
}
