/*
 * Holds a list of CognitiveGradeBeanItem records; as an ArrayList subclass, Gson can fill it from
 * a top-level JSON array.
 */
package com.example.httprequest.retrofit.bean

class CognitiveGradeBean:ArrayList<CognitiveGradeBeanItem>(){
    /**
     * Overrides only call super; contains, indexOf and remove match items by their data-class
     * equals.
     */
    override fun contains(element: CognitiveGradeBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: CognitiveGradeBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CognitiveGradeBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: CognitiveGradeBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): CognitiveGradeBeanItem {
        return super.removeAt(index)
    }
}
