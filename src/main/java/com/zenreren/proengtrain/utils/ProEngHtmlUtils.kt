/*
 * Builds full HTML pages for a fill-in or matching exercise. getHtml wraps a style block, a body
 * and a script. convert2InputBody turns each run of underscores in the raw content into an input
 * and fills the inputs, in order, from the SubTopicTrainBag list. Fill pages use wide inputs and a
 * script that reports each edit. Match pages use narrow read-only numbered inputs and a script
 * that highlights one input and reports its index and vertical offset. Both scripts call an
 * inputListener object that the host page must provide.
 */
package com.zenreren.proengtrain.utils

import android.content.Context
import com.zenreren.proengtrain.entity.SubTopicTrainBag
import com.zenreren.proengtrain.manager.ProEngInfoManager
import org.jsoup.Jsoup

fun convert2FillHtml(
    rawContentStr: String,
    subTopicTrainBags: MutableList<SubTopicTrainBag>,
    context: Context? = ProEngInfoManager.context
): String {
    // Fill mode uses 100px inputs, which stay editable until the training is complete.
    val style = getStyleInputPreview(100)
    val body = convert2InputBody(rawContentStr, subTopicTrainBags,true)
    val inputFillInterface = getJsInputFillInterface()
    return getHtml(style,body,inputFillInterface)
}

fun convert2MatchHtml(rawContentStr: String, subTopicTrainBags: MutableList<SubTopicTrainBag>,lastProgress:Int,context: Context? = ProEngInfoManager.context):String{
    // Match mode uses 40px inputs; lastProgress is passed to the script so that input is selected
    // on load.
    val style = getStyleInputPreview(40)
    val body = convert2InputBody(rawContentStr, subTopicTrainBags,false)
    val inputMatchInterface = getJsInputMatchInterface(lastProgress)
    return getHtml(style,body,inputMatchInterface)
}

fun getHtml(style:String,body:String,js:String):String{
    return """
        <!DOCTYPE html>
        <html>
        <head>
            <meta http-equiv="Content-Type" content="text/html; charset=utf-8">
            <meta name="format-detection" content="telephone=no,email=no,adress=no">
            
            <style>
            	  $style
            </style>
        </head>
        
        <body style="word-wrap:break-word;-webkit-user-select: none;">
            $body
            
            <script>
                $js
            </script>
        </body>
        </html>
            
    """.trimIndent()
}


fun convert2InputBody(
    rawContentStr: String,
    subTopicTrainBags: MutableList<SubTopicTrainBag>,
    fill:Boolean
): String{
    // Inputs are read-only when ProEngInfoManager.isTrainComplete is true or in match mode.
    val inputHtml = """
                <input class="pet_input" value=""  type="text" ${if(ProEngInfoManager.isTrainComplete || !fill) "readonly=\"readonly\"" else ""}       />
            """.trimIndent()
    // Each run of two or more underscores becomes one input, while a single underscore stays as
    // text. "I ___ to __ school" yields two inputs.
    val tmpHtml = rawContentStr.replace("_{2,}".toRegex(), inputHtml)
    val tmpDoc  = Jsoup.parseBodyFragment(tmpHtml)
    val inputs = tmpDoc.getElementsByTag("input")
    // Bags map to inputs by position. Bags beyond the input count are skipped, and extra inputs
    // keep an empty value.
    subTopicTrainBags.forEachIndexed { index, subTopicTrainBag ->
        if (index < inputs.size) {
            // Fill mode shows answerStr. Match mode shows the 1-based index, with the answer
            // appended after a dot when there is one, for example "2.go".
            val string = if(fill) subTopicTrainBag.answerStr else if(subTopicTrainBag.answerStr.isEmpty()) "${index+1}" else "${index+1}.${subTopicTrainBag.answerStr}"
            inputs[index].attr("value", string)
            if(ProEngInfoManager.isTrainComplete && fill){
                // A score ratio of at least 0.6 gives the pass class, shown green; any lower ratio
                // gives fail, shown red.
                val isRight = (subTopicTrainBag.stuScore / subTopicTrainBag.quesScore >= 0.6)
                inputs[index].attr("class",if(isRight) "pet_input pass" else "pet_input fail")
            }
        }
    }
    // Returns only the body's inner HTML so getHtml can wrap it.
    return tmpDoc.body().html()
}

fun getStyleInputPreview(width: Int): String {
    return """
	  .pet_input {
	    outline-style: none;
		border-left: 0px;
		border-top: 0px;
		border-right: 0px;
		border-bottom: 1pt solid #656565;
		padding-left: 5px;
		padding-right: 5px;
        background-color: #ffffff;
		font-size: 15px;
		font-family:"PingFang-SC-Regular";
		text-align: center;
		width: ${width}px;
	  }

	  .pass {
        color:#009900;
	  }
      .fail {
        color:#ff0000;
	  }
       p.tq-p u{
          display: inline;
          text-decoration-line: none;
          border-bottom: 1px solid #000;
          line-height: 25px;
          text-indent: initial;
          padding-bottom: 5px;
       }

"""
}

fun getJsInputMatchInterface(lastProgress:Int): String {
    // On load, onItemClick runs with lastProgress, where isFromOutSide is true only when
    // lastProgress > 0; the offset is computed either way. Clicking the current index or an
    // out-of-range index does nothing. Otherwise the index and the summed offsetTop go to
    // inputListener, and only the chosen input is highlighted. onAnswer lets the host write a
    // value into an input by index.
    return """
    const inputs = document.querySelectorAll('input')
    let mLast = -1
    onItemClick(${lastProgress},${lastProgress > 0})
    for(let i=0;i<inputs.length;i++){
		      inputs[i].onclick = function(){
							onItemClick(i,false)
						}
    }
    function onItemClick(index,isFromOutSide){
			if(index == mLast || index >= inputs.length || index < 0)
			    return
			mLast = index
            let scrollY = -1
        //    if(isFromOutSide){
                scrollY = topHeight(inputs[index])
        //    }
            if (inputListener != null ){
                inputListener.onInputChange(index,scrollY)
            }
			dimAllInput()
			lightInput(index)
    }
    function lightInput(index){
			inputs[index].style.backgroundColor="#00ffff"
    }
    
    function topHeight(element){
        var _top=0;

        while(element!=null){
            _top+=element.offsetTop;
            element=element.offsetParent;
        }
        return _top;
}

	function dimAllInput(){
			for(let i=0;i<inputs.length;i++){
				inputs[i].style.backgroundColor="#ffffff"
			}
    }
    function onAnswer(index,value){
			inputs[index].value = value
    }
"""
}

private fun getJsInputFillInterface():String {
    // Each input's oninput sends its index and current text to inputListener.onInputChange;
    // enableInputs clears disabled on every input.
    return """
    const inputs = document.querySelectorAll('input')
    for(let i=0;i<inputs.length;i++){
      inputs[i].oninput = function(event){
					inputListener.onInputChange(i,event.target.value)
				}
    }
    
    function enableInputs(){
      const inputs = document.querySelectorAll('input')
      for(let i=0;i<inputs.length;i++){
      inputs[i].disabled = false
      }
    }
"""
}
