/*
 * Concrete list subclass letting Gson read a JSON array of items.
 */
package com.zenreren.znbkk.base.networkRequest.entity

class UnSubmitPaperRecordInfo:ArrayList<UnSubmitPaperRecordInfoItem>()
