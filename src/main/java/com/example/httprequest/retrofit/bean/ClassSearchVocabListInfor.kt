/*
 * Gson reads a JSON array of per-level mastery rows into this list. It takes the element type from
 * the ArrayList superclass.
 */
package com.example.httprequest.retrofit.bean

//按级掌握情况
class ClassSearchVocabListInfor : ArrayList<ClassSearchVocabListInforItem>(){
    /**
     * These overrides only call the ArrayList versions. A lookup matches only a row whose nine
     * fields are all equal.
     */
    override fun contains(element: ClassSearchVocabListInforItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ClassSearchVocabListInforItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ClassSearchVocabListInforItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ClassSearchVocabListInforItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ClassSearchVocabListInforItem {
        return super.removeAt(index)
    }
}
