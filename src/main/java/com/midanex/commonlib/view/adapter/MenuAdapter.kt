/*
 * Shows a filtered list of ModuleViewModel menu entries in a RecyclerView, binding each one to an
 * icon, title, optional subtitle, badge and background. The role filter in getElemetsWithRoles is
 * rebuilt on every count, bind and lookup, so every position refers to the filtered list and not
 * to elements. Taps go to the adapter, which passes the tapped view on to the listener given to
 * setOnClickListener. updateNumberStatus writes a badge count into the shared element and asks for
 * only that row to be redrawn.
 */
package com.midanex.commonlib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.midanex.commonlib.R
import com.midanex.commonlib.dto.ModuleViewModel

//This is the menu adapter which should get the list of ModuleViewModels for it to function properly
//It can get a layout resource through the parameter, but by default it takes the module_item layout res id
//The class has three constructors
class MenuAdapter (
    private val elements: List<ModuleViewModel>,
    private val ctx: Context,
    private val roles: Array<String>?,
    var listOfColors: List<Int>,
    var layout: Int
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>(), View.OnClickListener {

    /**
     * Uses six selector drawables as the rotating default backgrounds and R.layout.module_item as
     * the row layout.
     */
    constructor(elements: List<ModuleViewModel>, ctx: Context, roles: Array<String>?) : this(
        elements,
        ctx,
        roles,
        listOf(
            R.drawable.main_menu_selector_blue_corp,
            R.drawable.main_menu_selector_blue_dark,
            R.drawable.main_menu_selector_black,
            R.drawable.main_menu_selector_lighter_blue,
            R.drawable.main_menu_selector_grey_blue,
            R.drawable.main_menu_selector_gray
        ),
        R.layout.module_item
    )

    /**
     * With roles null, only elements whose own roles are null pass the filter.
     */
    constructor(elements: List<ModuleViewModel>, ctx: Context) : this(elements, ctx, null)

    private var listener: View.OnClickListener? = null

    /**
     * Keeps an element if it has no roles, or if the adapter has roles that share at least one
     * entry with it; for example, adapter roles ["B"] keep an element with roles {"A","B"}, while
     * null adapter roles drop it.
     */
    fun getElemetsWithRoles(): List<ModuleViewModel> {

        val result = mutableListOf<ModuleViewModel>()
        for (e in elements) {
            if (e.roles == null) {
                result.add(e)
            } else if (roles != null) {
                if (e.roles?.intersect(roles.toList().toSet())?.isNotEmpty() == true) {
                    result.add(e)
                }
            }
        }

        return result
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener

    }

    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun getElement(position: Int): ModuleViewModel {
        return getElemetsWithRoles()[position]
    }

    override fun getItemCount(): Int {
        return getElemetsWithRoles().size
    }

    override fun onBindViewHolder(viewHolder: MenuViewHolder, pos: Int) {
        viewHolder.bind(getElemetsWithRoles()[pos], pos)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)
        // The title view forwards taps as well, so the layout must contain txtText1; the outer
        // listener receives whichever view was tapped, not a position.
        view.setOnClickListener(this)
        view.findViewById<TextView>(R.id.txtText1).setOnClickListener(this)
        return MenuViewHolder(view)
    }

    fun updateNumberStatus(element: ModuleViewModel, number: Int) {
        val items = getElemetsWithRoles()
        // single throws if no item, or more than one, has this titleResource; the count is stored
        // on the element object itself, so it stays in place through later rebinds.
        val selectedItem = items.single { it.titleResource == element.titleResource }
        selectedItem.notificationNumber = number
        notifyItemChanged(items.indexOf(selectedItem))
    }

    //View holder that will be used in this class
    inner class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivModuleItem: ImageView
        private val txtText1: TextView
        /**
         * txtDesc is the only nullable view, so a layout may leave it out.
         */
        private val txtDesc: TextView?
        private val txtNumber: TextView
        private val llRoot: View

        init {
            view.isClickable = true
            ivModuleItem = view.findViewById(R.id.ivModuleItem)
            txtText1 = view.findViewById(R.id.txtText1)
            txtDesc = view.findViewById(R.id.txtDesc)
            txtNumber = view.findViewById(R.id.txtNumber)
            llRoot = view.findViewById(R.id.llRoot)
        }

        fun bind(element: ModuleViewModel, pos: Int) {

            //fetch the string from the resources
            element.titleResource?.let {
                txtText1.text = ctx.getString(it)
            } ?: let {
                txtText1.text = element.title
            }

            element.subTitleResource?.let {
                txtDesc?.text = ctx.getString(it)
            }

            // A count above zero shows the badge, so 3 shows "3"; zero, a negative count or null
            // hides it.
            element.notificationNumber?.let {
                if (it > 0) {
                    txtNumber.visibility = View.VISIBLE
                    txtNumber.text = it.toString()
                } else {
                    txtNumber.visibility = View.GONE
                }
            } ?: let { //by default the visibility is gone
                txtNumber.visibility = View.GONE
            }

            // Only identifiers above zero are set as image resources; otherwise the image is left
            // unchanged.
            if (element.imageIdentifier > 0)
                ivModuleItem.setImageResource(element.imageIdentifier)

            // The element's own background takes priority; otherwise the drawable cycles by
            // position, so with the six defaults position 7 takes index 7 % 6 = 1, and an empty
            // listOfColors would make the modulo fail.
            element.backGroundResource?.let {
                llRoot.background = ContextCompat.getDrawable(ctx, it)
            } ?: let {
                //listOfColors is there so that the adapter can change various background colours
                llRoot.background =
                    ContextCompat.getDrawable(ctx, listOfColors[pos % listOfColors.size])
            }
        }
    }

    /**
     * Ids are the positions in the filtered list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
