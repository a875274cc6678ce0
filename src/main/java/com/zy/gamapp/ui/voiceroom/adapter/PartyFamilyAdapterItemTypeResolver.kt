package com.zy.gamapp.ui.voiceroom.adapter

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.zy.gamapp.ui.voiceroom.bean.FamilyPartiesItem

// Null entries are shown as the empty placeholder row (type 1)
class PartyFamilyAdapterItemTypeResolver : BaseMultiTypeDelegate<FamilyPartiesItem>(){
    override fun getItemType(
        data: List<FamilyPartiesItem>,
        position: Int
    ): Int {
        // The element type is non-null, but a null can still arrive from Java-built lists; that
        // row becomes the placeholder.
        if(data[position] == null){
            return 1
        }
        return 0
    }

}
