/*
 * Lets Gson read a JSON array of class rows straight into this type. Gson takes the element type
 * from the ArrayList superclass, so no TypeToken is needed.
 */
package com.example.httprequest.retrofit.bean

//班级列表
class ClassListInfor : ArrayList<ClassListInforItem>(){
    /**
     * Each override only calls the ArrayList version. Matching uses the data class equals, so all
     * four fields must be equal.
     */
    override fun contains(element: ClassListInforItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ClassListInforItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ClassListInforItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ClassListInforItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ClassListInforItem {
        return super.removeAt(index)
    }
}
