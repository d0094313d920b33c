/*
 * Converts network response entities into the nested display beans Type, Ques, Child and Item,
 * with ExamViewBean or CognitiveBean at the root, by building fresh bean objects and copying
 * fields level by level. The functions keep no shared state and use only locals, so they can be
 * called in any order. The single-question conversions wrap one question in one Type. The
 * same-origin conversions put every list entry as a question under one shared Type. The paper
 * conversion builds one Type per section and joins each question's detail with the student's
 * answer record by list position, using getTotalScore for the section total.
 */
package com.zenreren.znbkx.testreview.beanUtil

import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.ImportKlg
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.ItemAsk
import com.zenreren.answer.model.bean.MainKlg
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.ModelAnswerInfo
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.QuesAudio
import com.zenreren.answer.model.bean.SortIndex
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.model.bean.Type
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.SingleFavouriteDetail
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail

/**
 * 将错题详情（WrongQuesDetail）转换为展示试题的实体ExamViewBean
 */
fun getWrongBean(wrongQuesDetail: WrongQuesDetail): ExamViewBean {
    // The root bean's score fields are set to empty strings instead of being left at their
    // defaults; the wrong-question source supplies no paper-level scores.
    val examViewBean = ExamViewBean()
    examViewBean.averageScore = ""
    examViewBean.duration = ""
    examViewBean.highestScore = ""
    examViewBean.score = ""
    // All question data comes from this one model, so the result always holds exactly one Type
    // with exactly one Ques.
    val tkModel = wrongQuesDetail.quesFromTK
    //错题的mode对应一道大题
    val typeList = ArrayList<Type>()
    typeList.add(Type().apply {
        // A null genreName becomes "" on the Type, while the Ques below receives the raw value, so
        // the two can differ when the source is null.
        genreName = tkModel.genreName ?: ""
        typeName = tkModel.typeName
        quesList = arrayListOf<Ques>().also {
            it.add(Ques().apply {
                // evalType and genreID are stored as strings on Ques, so their numeric values are
                // turned into text here, for example 3 becomes "3".
                evalType = tkModel.evalType.toString()
                genreID = tkModel.genreID.toString()
                genreName = tkModel.genreName
                genreType = tkModel.genreType
                // New questions start with their child load index at 0; currentLoadItemIndex on
                // each Child is likewise set to 0 below.
                currentLoadChildIndex = 0
                // Knowledge point lists are built with mapTo(ArrayList()), so Ques receives an
                // ArrayList, while the answer area, answer info and text info lists use plain map.
                importKlgList = tkModel.importKlgList.mapTo(ArrayList()) {
                    ImportKlg().apply {
                        code = it.code
                        name = it.name
                        uniqueCode = it.uniqueCode
                    }
                }
                mainKlgList = tkModel.mainKlgList.mapTo(ArrayList()) {
                    MainKlg().apply {
                        code = it.code
                        name = it.name
                        uniqueCode = it.uniqueCode
                    }
                }
                modelAnswerAreaList = tkModel.modelAnswerAreaList.map {
                    ModelAnswerArea().apply {
                        answerArea = it.answerArea
                        index = it.index
                    }
                }

                modelAnswerInfoList = tkModel.modelAnswerInfoList.map {
                    ModelAnswerInfo().apply {
                        answer = it.answer
                        index = it.index
                    }
                }

                // Each TextInfo copies every field one to one: text, index, state, colour, the
                // student and reference answers, the digital answer, both type fields and the x
                // and y position.
                modelTextInfoList =
                    tkModel.modelTextInfoList.map {
                        TextInfo().apply {
                            text = it.text
                            index = it.index
                            state = it.state
                            this.color = it.color
                            this.stuAnswer = it.stuAnswer
                            this.answer = it.answer
                            this.digitalAnswer = it.digitalAnswer
                            this.type = it.type
                            this.stuType = it.stuType
                            this.x = it.x
                            this.y = it.y
                        }
                    }
                quesBody = tkModel.quesBody
                quesBrief = tkModel.quesBrief
                quesID = tkModel.quesID

                quesIndexText = tkModel.quesIndexText
                // The scene value depends on the source: "1" here, "2" in the same-origin and
                // favourite conversions, and "" in convert2ExamViewBean.
                scene = "1"
                typeName = tkModel.typeName
                typeNo = tkModel.typeNo
                audioArticle = tkModel.audioArticle
                audioList = tkModel.audioList.map {
                    QuesAudio().apply {
                        duration = it.duration
                        path = it.path
                        type = it.type
                    }
                }
                // One list collects the sortIndex of every item across all children of this
                // question, so the Ques-level index list is flat, not nested per child.
                val sortIndexList = arrayListOf<SortIndex>()
                childList = tkModel.childList.mapIndexed { index, it ->
                    Child().apply {
                        currentLoadItemIndex = 0
                        childAnalysis = it.childAnalysis
                        childAnswer = it.childAnswer
                        childAnswerType = it.childAnswerType
                        childAsk = it.childAsk
                        isIndentChildAnswer = it.isIndentChildAnswer
                        isIndentChildAsk = it.isIndentChildAsk
                        childOptionList = it.childOptionList.mapTo(ArrayList()) {
                            ChildOption().apply {
                                option = it.option
                                optionIndex = it.optionIndex
                            }
                        }
                        // The child's sortIndexType is kept as text because Child stores it as a
                        // string.
                        sortIndexType = it.sortIndexType.toString()
                        // Items here carry only sort indices, answer, analysis and asks; audio,
                        // image, score and state fields keep the Item defaults.
                        itemList = it.itemList.map {
                            sortIndexList.add(SortIndex().apply {
                                sortIndex = it.sortIndex
                            })
                            Item().apply {
                                sortIndex = it.sortIndex
                                itemSortIndex = it.itemSortIndex
                                itemAnswer = it.itemAnswer
                                itemAnalysis = it.itemAnalysis
                                itemAskList =
                                    it.itemAskList.map {
                                        ItemAsk().apply {
                                            answer = it.answer
                                            ask = it.ask
                                            askTip = it.askTip
                                            stuAnswer = it.stuAnswer
                                        }
                                    }
                            }
                        }
                    }
                }
                // this.sortIndexList targets the Ques property. The bare name would resolve to the
                // local list of the same name.
                this.sortIndexList = sortIndexList
            })
        }
    })
    examViewBean.typeList = typeList
    return examViewBean
}

/**
 * 将同源题接口（SameQuesDetail）转换为展示试题的实体ExamViewBean
 */
fun getSameBean(sameQuesDetailList: SameQuesDetail): ExamViewBean {
    // Paper-level score fields are not touched here, so they keep the ExamViewBean defaults.
    val examViewBean = ExamViewBean()
    //同源题的mode对应几道不同的题（和每道题的题型相同，但是内容不同）

    val typeList = ArrayList<Type>()
    val quesList = ArrayList<Ques>()
    // One Type is shared by every question in the response; it is filled in the loop and added to
    // typeList only once, after the loop.
    val type = Type().apply {
    }
    // 适应每道题的题型相同，就暂时只使用这种的获取typeName
    for (resultList in sameQuesDetailList) {
        val tkModel = resultList.tkModel
        // The genre and type names are overwritten on every pass, so the last entry's values win.
        // An empty response leaves them unset and gives a Type with an empty quesList.
        type.apply {
            genreName = tkModel.genreName
            typeName = tkModel.typeName
        }
        quesList.add(Ques().apply {
            // Unlike the wrong-question and favourite conversions, this one also copies the
            // question duration and levelType as strings.
            duration = tkModel.duration.toString()
            evalType = tkModel.evalType.toString()
            genreID = tkModel.genreID.toString()
            genreName = tkModel.genreName
            genreType = tkModel.genreType
            importKlgList = tkModel.importKlgList.mapTo(ArrayList()) {
                ImportKlg().apply {
                    code = it.code
                    name = it.name
                    uniqueCode = it.uniqueCode
                }
            }
            levelType = tkModel.levelType.toString()
            mainKlgList = tkModel.mainKlgList.mapTo(ArrayList()) {
                MainKlg().apply {
                    code = it.code
                    name = it.name
                    uniqueCode = it.uniqueCode
                }
            }
            modelAnswerAreaList = tkModel.modelAnswerAreaList.map {
                ModelAnswerArea().apply {
                    answerArea = it.answerArea
                    index = it.index
                }
            }

            modelAnswerInfoList = tkModel.modelAnswerInfoList.map {
                ModelAnswerInfo().apply {
                    answer = it.answer
                    index = it.index
                }
            }

            modelTextInfoList =
                tkModel.modelTextInfoList.map {
                    TextInfo().apply {
                        text = it.text
                        index = it.index
                        state = it.state
                        this.color = it.color
                        this.stuAnswer = it.stuAnswer
                        this.answer = it.answer
                        this.digitalAnswer = it.digitalAnswer
                        this.type = it.type
                        this.stuType = it.stuType
                        this.x = it.x
                        this.y = it.y
                    }
                }
            quesBody = tkModel.quesBody
            quesBrief = tkModel.quesBrief
            quesID = tkModel.quesID

            scene = "2"
            typeName = tkModel.typeName
            typeNo = tkModel.typeNo
            audioArticle = tkModel.audioArticle
            audioList = tkModel.audioList.map {
                QuesAudio().apply {
                    duration = it.duration
                    path = it.path
                    this.type = it.type
                }
            }
            // This list is declared inside the Ques builder, so each question gets its own sort
            // index list, filled from its items in child order and then item order.
            val sortIndexList = arrayListOf<SortIndex>()
            childList = tkModel.childList.map {
                Child().apply {
                    childAnalysis = it.childAnalysis
                    childAnswer = it.childAnswer
                    childAnswerType = it.childAnswerType
                    childAsk = it.childAsk
                    childOptionList = it.childOptionList.mapTo(ArrayList()) {
                        ChildOption().apply {
                            option = it.option
                            optionIndex = it.optionIndex
                        }
                    }
                    sortIndexType = it.sortIndexType.toString()
                    itemList = it.itemList.map {
                        sortIndexList.add(SortIndex().apply {
                            sortIndex = it.sortIndex
                        })
                        Item().apply {
                            this.audioPath = it.audioPath
                            // A null or empty evalScore becomes 0F; any other text is parsed with
                            // toFloat, which throws NumberFormatException if the text is not a
                            // number.
                            evalScore =
                                if (it.evalScore.isNullOrEmpty())
                                0F
                                    else
                                    it.evalScore.toFloat()
                            // The image path string is split on "|", so "a.jpg|b.jpg" gives
                            // ["a.jpg", "b.jpg"]. When the path is null or empty, imagePathList is
                            // left at its Item default.
                            if (!it.imagePath.isNullOrEmpty()){
                                imagePathList = it.imagePath.split("|")
                            }
                            itemAnalysis = it.itemAnalysis
                            itemAnswer = it.itemAnswer
                            itemAskList =
                                it.itemAskList.map {
                                    ItemAsk().apply {
                                        answer = it.answer
                                        ask = it.ask
                                        askTip = it.askTip
                                        stuAnswer = it.stuAnswer
                                    }
                                }
                            itemSortIndex = it.itemSortIndex
                            // The item's scoreRate is parsed to Float from the source value.
                            scoreRate = it.scoreRate.toFloat()
                            sortIndex = it.sortIndex
                            state = it.state
                            writtingAnswerType = it.writtingAnswerType
                            // The raw "|"-joined imagePath is kept as well as the split
                            // imagePathList.
                            imagePath = it.imagePath
                            stuAnswer = it.stuAnswer
                        }
                    }
                }
            }
            this.sortIndexList = sortIndexList
        })

    }
    // The questions are attached only after the loop, once all entries have been converted.
    type.quesList = quesList
    typeList.add(type)
    examViewBean.typeList = typeList

    return examViewBean
}


/**
 * 将同源题接口（SameQuesDetail）转换为诊断报告的实体CognitiveBean
 */
fun getSameCognitiveBean(sameQuesDetailList: SameQuesDetail): CognitiveBean {
    // The result is a CognitiveBean and not an ExamViewBean, but it is filled with the same Type,
    // Ques, Child and Item tree as getSameBean, plus a scoreRate.
    val examViewBean = CognitiveBean()

    // scoreRate is the sum of correctRate values, not their average, taken in list order until the
    // first entry equal to -1.0. For rates 0.5, 0.25, -1.0 and 0.9 the loop adds 0.5 and 0.25,
    // stops at -1.0, and stores "0.75". An empty list stores "0.0".
    var scoreRate = 0.0
    for (i in 0 until sameQuesDetailList.size) {
        // The comparison is an exact equality with -1.0; entries after the first match are never
        // added, even if they are valid.
        if (sameQuesDetailList[i].tkModel.correctRate == -1.0) {
            break
        }
        scoreRate += sameQuesDetailList[i].tkModel.correctRate
    }

    // The Double sum is stored as its Kotlin string form, for example "0.75".
    examViewBean.scoreRate = scoreRate.toString()

    //同源题的mode对应几道不同的题（和每道题的题型相同，但是内容不同）

    val typeList = ArrayList<Type>()

    val quesList = ArrayList<Ques>()

    // As in getSameBean, one Type is shared by all questions, and it takes its genre and type
    // names from the last entry.
    val type = Type().apply {
    }
    // 适应每道题的题型相同，就暂时只使用这种的获取typeName
    for (resultList in sameQuesDetailList) {
        val tkModel = resultList.tkModel
        type.apply {
            genreName = tkModel.genreName
            typeName = tkModel.typeName
        }
        // Each entry maps to a Ques exactly as in getSameBean, with scene "2" and duration and
        // levelType copied as strings.
        quesList.add(Ques().apply {
            duration = tkModel.duration.toString()
            evalType = tkModel.evalType.toString()
            genreID = tkModel.genreID.toString()
            genreName = tkModel.genreName
            genreType = tkModel.genreType
            importKlgList = tkModel.importKlgList.mapTo(ArrayList()) {
                ImportKlg().apply {
                    code = it.code
                    name = it.name
                    uniqueCode = it.uniqueCode
                }
            }
            levelType = tkModel.levelType.toString()
            mainKlgList = tkModel.mainKlgList.mapTo(ArrayList()) {
                MainKlg().apply {
                    code = it.code
                    name = it.name
                    uniqueCode = it.uniqueCode
                }
            }
            modelAnswerAreaList = tkModel.modelAnswerAreaList.map {
                ModelAnswerArea().apply {
                    answerArea = it.answerArea
                    index = it.index
                }
            }

            modelAnswerInfoList = tkModel.modelAnswerInfoList.map {
                ModelAnswerInfo().apply {
                    answer = it.answer
                    index = it.index
                }
            }

            modelTextInfoList =
                tkModel.modelTextInfoList.map {
                    TextInfo().apply {
                        text = it.text
                        index = it.index
                        state = it.state
                        this.color = it.color
                        this.stuAnswer = it.stuAnswer
                        this.answer = it.answer
                        this.digitalAnswer = it.digitalAnswer
                        this.type = it.type
                        this.stuType = it.stuType
                        this.x = it.x
                        this.y = it.y
                    }
                }
            quesBody = tkModel.quesBody
            quesBrief = tkModel.quesBrief
            quesID = tkModel.quesID

            scene = "2"
            typeName = tkModel.typeName
            typeNo = tkModel.typeNo
            audioArticle = tkModel.audioArticle // 题干音频
            audioList = tkModel.audioList.map {
                QuesAudio().apply {
                    duration = it.duration
                    path = it.path
                    this.type = it.type
                }
            }
            // Each question has its own flat sort index list, filled from its items in child order
            // and then item order.
            val sortIndexList = arrayListOf<SortIndex>()
            childList = tkModel.childList.map {
                Child().apply {
                    childAnalysis = it.childAnalysis
                    childAnswer = it.childAnswer
                    childAnswerType = it.childAnswerType
                    childAsk = it.childAsk
                    childOptionList = it.childOptionList.mapTo(ArrayList()) {
                        ChildOption().apply {
                            option = it.option
                            optionIndex = it.optionIndex
                        }
                    }
                    sortIndexType = it.sortIndexType.toString()
                    itemList = it.itemList.map {
                        sortIndexList.add(SortIndex().apply {
                            sortIndex = it.sortIndex
                        })
                        Item().apply {
                            this.audioPath = it.audioPath       // 开口朗读题的音频
                            // An empty or null evalScore becomes 0F; any other text is parsed and
                            // must be numeric.
                            evalScore =
                                if (it.evalScore.isNullOrEmpty())
                                0F
                                    else
                                    it.evalScore.toFloat()
                            // A null or empty imagePath leaves imagePathList at its default;
                            // otherwise "x|y" becomes ["x", "y"].
                            if (!it.imagePath.isNullOrEmpty()){
                                imagePathList = it.imagePath.split("|")       // 写作题拼图
                            }
                            itemAnalysis = it.itemAnalysis
                            itemAnswer = it.itemAnswer
                            itemAskList =
                                it.itemAskList.map {
                                    ItemAsk().apply {
                                        answer = it.answer
                                        ask = it.ask
                                        askTip = it.askTip
                                        stuAnswer = it.stuAnswer
                                    }
                                }
                            itemSortIndex = it.itemSortIndex
                            // The this qualifier is required here, because the function's local
                            // Double scoreRate would otherwise take precedence over the Item
                            // property and the assignment would not compile.
                            this.scoreRate = it.scoreRate.toFloat()
                            sortIndex = it.sortIndex
                            state = it.state
                            writtingAnswerType = it.writtingAnswerType

                            imagePath = it.imagePath
                            stuAnswer = it.stuAnswer
                        }
                    }
                }
            }
            // Assigns the collected list to the Ques, not to the local of the same name.
            this.sortIndexList = sortIndexList
        })

    }
    // The shared Type receives every converted question once, after the loop.
    type.quesList = quesList
    typeList.add(type)
    examViewBean.typeList = typeList

    return examViewBean
}

/**
 * 将收藏题详情（SingleFavouriteDetail）转换为展示试题的实体ExamViewBean
 */
fun getFavBean(singleFavouriteDetail: SingleFavouriteDetail): ExamViewBean {
    // All question data comes from this one nested detail object, and the result is one Type
    // holding one Ques.
    val quesDetail = singleFavouriteDetail.quesDetail
    //收藏的mode对应一道题
    val examViewBean = ExamViewBean()
    val typeList = ArrayList<Type>()
    val type = Type().apply {
        // Here genreName is copied unchanged; unlike getWrongBean, null is not replaced with "".
        genreName = quesDetail.genreName
        typeName = quesDetail.typeName
        quesList = arrayListOf<Ques>().also {
            it.add(Ques().apply {
                // duration and levelType are not set here, so they keep the Ques defaults.
                evalType = quesDetail.evalType.toString()
                genreID = quesDetail.genreID.toString()
                genreName = quesDetail.genreName
                genreType = quesDetail.genreType
                importKlgList = quesDetail.importKlgList.mapTo(ArrayList()) {
                    ImportKlg().apply {
                        code = it.code
                        name = it.name
                        uniqueCode = it.uniqueCode
                    }
                }
                mainKlgList = quesDetail.mainKlgList.mapTo(ArrayList()) {
                    MainKlg().apply {
                        code = it.code
                        name = it.name
                        uniqueCode = it.uniqueCode
                    }
                }
                modelAnswerAreaList = quesDetail.modelAnswerAreaList.map {
                    ModelAnswerArea().apply {
                        answerArea = it.answerArea
                        index = it.index
                    }
                }

                modelAnswerInfoList = quesDetail.modelAnswerInfoList.map {
                    ModelAnswerInfo().apply {
                        answer = it.answer
                        index = it.index
                    }
                }

                modelTextInfoList =
                    quesDetail.modelTextInfoList.map {
                        TextInfo().apply {
                            text = it.text
                            index = it.index
                            state = it.state
                            this.color = it.color
                            this.stuAnswer = it.stuAnswer
                            this.answer = it.answer
                            this.digitalAnswer = it.digitalAnswer
                            this.type = it.type
                            this.stuType = it.stuType
                            this.x = it.x
                            this.y = it.y
                        }
                    }
                quesBody = quesDetail.quesBody
                quesBrief = quesDetail.quesBrief
                quesID = quesDetail.quesID

                // Favourites use scene "2", the same value as the same-origin conversions.
                scene = "2"
                typeName = quesDetail.typeName
                typeNo = quesDetail.typeNo
                audioArticle = quesDetail.audioArticle
                audioList = quesDetail.audioList.map {
                    QuesAudio().apply {
                        duration = it.duration
                        path = it.path
                        this.type = it.type
                    }
                }
                // One flat list gathers the sortIndex of every item in every child of the
                // question.
                val sortIndexList = arrayListOf<SortIndex>()
                childList = quesDetail.childList.map {
                    Child().apply {
                        childAnalysis = it.childAnalysis
                        childAnswer = it.childAnswer
                        childAnswerType = it.childAnswerType
                        childAsk = it.childAsk
                        childOptionList = it.childOptionList.mapTo(ArrayList()) {
                            ChildOption().apply {
                                option = it.option
                                optionIndex = it.optionIndex
                            }
                        }
                        sortIndexType = it.sortIndexType.toString()
                        itemList = it.itemList.map {
                            sortIndexList.add(SortIndex().apply {
                                sortIndex = it.sortIndex
                            })
                            // Favourite items carry no student audio, images, scores or state;
                            // only analysis, answer, asks and sort indices are copied.
                            Item().apply {
                                itemAnalysis = it.itemAnalysis
                                itemAnswer = it.itemAnswer
                                itemAskList =
                                    it.itemAskList.map {
                                        ItemAsk().apply {
                                            answer = it.answer
                                            ask = it.ask
                                            askTip = it.askTip
                                            stuAnswer = it.stuAnswer
                                        }
                                    }
                                sortIndex = it.sortIndex
                                itemSortIndex = it.itemSortIndex
                            }
                        }
                    }
                }
                // Writes the gathered indices onto the Ques through this, because a local of the
                // same name is in scope.
                this.sortIndexList = sortIndexList
            })
        }
    }
    typeList.add(type)
    examViewBean.typeList = typeList
    return examViewBean
}

/**
 * 把试卷详情考试实体类型转换成ExamViewBean
 */
fun convert2ExamViewBean(data: PaperPracticeInfor?): ExamViewBean {
    // data must be non-null: the !! here throws NullPointerException otherwise. The paper-level
    // scores are left empty and only the duration is taken, as text.
    val bean = ExamViewBean().apply {
        averageScore = ""
        duration = data!!.duration.toString()
        highestScore = ""
        score = ""
    }
    val typeList = ArrayList<Type>()
    // Each section of the paper becomes one Type, in source order.
    data!!.typeList.forEach { type ->
        val item = Type().apply {
            // evalScore, otherName, partMsg and sectionMsg are always empty strings for paper
            // practice.
            evalScore = ""
            genreName = type.genreName
            otherName = ""
            // The section total is the sum of all sort index scores in the section, computed by
            // getTotalScore and stored as text, for example 7.0 becomes "7.0".
            totalScore = getTotalScore(type).toString()
            typeIndex = type.typeIndex
            // When typeLeader is null or empty, the section's exampleMsg is shown in its place.
            typeLeader = if (type.typeLeader.isNullOrEmpty()) type.exampleMsg else type.typeLeader
            typeName = type.typeName
            partMsg = ""
            sectionMsg = ""
        }
        val quesList = ArrayList<Ques>()
        // Questions are numbered by their position in the answer list, and that index drives every
        // lookup into the detail and question lists below.
        type.quesAnswerList.forEachIndexed { index, quesAnswer ->
            val importKlgList = ArrayList<ImportKlg>()
            val mainKlgList = ArrayList<MainKlg>()
            val modelAnswerAreaList = ArrayList<ModelAnswerArea>()
            val modelAnswerInfoList = ArrayList<ModelAnswerInfo>()
            val modelTextInfoList = ArrayList<TextInfo>()
            val audioList = ArrayList<QuesAudio>()
            val ques = Ques().apply {
                duration = quesAnswer.duration.toString()
                // evalType, genreID, levelType, genreName, typeName and typeNo come from the
                // section, so every question in a section shares them.
                evalType = (type.evalType).toString()
                genreID = type.genreID.toString()
                // The loop index comes from quesAnswerList, and quesDetailList and quesList are
                // read at that same index. All three must be parallel and at least as long as
                // quesAnswerList. Every quesDetailList entry must be a QuesDetailPractice, or
                // reading it throws ClassCastException.
                genreType = type.quesDetailList[index].genreType
                genreName = (type.genreName)
                type.quesDetailList[index].importKlgList.forEach {
                    importKlgList.add(ImportKlg().apply {
                        code = it.code
                        name = it.name
                        uniqueCode = it.uniqueCode
                    })
                }
                isIndentArticle = type.quesDetailList[index].isIndentArticle
                isIndentQuesBody = type.quesDetailList[index].isIndentQuesbody
                this.importKlgList = importKlgList
                levelType = (type.levelType).toString()
                type.quesDetailList[index].mainKlgList.forEach {
                    mainKlgList.add(MainKlg().apply {
                        code = it.code
                        name = it.name
                        uniqueCode = it.uniqueCode
                    })
                }
                this.mainKlgList = mainKlgList
                type.quesDetailList[index].modelAnswerAreaList.forEach {
                    modelAnswerAreaList.add(ModelAnswerArea().apply {
                        answerArea = it.answerArea
                        // The this qualifier is needed because index here names the loop index of
                        // quesAnswerList, not the ModelAnswerArea property.
                        this.index = it.index
                    })
                }
                this.modelAnswerAreaList = modelAnswerAreaList
                type.quesDetailList[index].modelAnswerInfoList.forEach {
                    modelAnswerInfoList.add(ModelAnswerInfo().apply {
                        answer = it.answer
                        this.index = it.index
                    })
                }
                this.modelAnswerInfoList = modelAnswerInfoList
                type.quesDetailList[index].modelTextInfoList.forEach {
                    modelTextInfoList.add(TextInfo().apply {
                        text = it.text
                        // this.index sets the TextInfo field; the bare name would refer to the
                        // outer loop index.
                        this.index = it.index
                        state = it.state
                        this.color = it.color
                        this.stuAnswer = it.stuAnswer
                        this.answer = it.answer
                        this.digitalAnswer = it.digitalAnswer
                        this.type = it.type
                        stuType = it.stuType
                        this.x = it.x
                        this.y = it.y
                    })
                }
                this.modelTextInfoList = modelTextInfoList
                // otherName, quesState and scene are always empty strings for paper questions.
                otherName = ""
                quesBody = type.quesDetailList[index].quesBody
                quesBrief = type.quesDetailList[index].quesBrief
                quesID = type.quesDetailList[index].quesID
                this.quesIndexText = type.quesList[index].quesIndexText
                // A null audioSubLeader is stored as "".
                this.audioSubLeader = type.quesList[index].audioSubLeader ?: ""
                quesState = ""
                scene = ""

                val sortIndexList = ArrayList<SortIndex>()
                // Unlike the other conversions, sort indices here are copied from the paper's own
                // question entry rather than gathered from items. They carry isAnswer, score as
                // text and newSortIndex.
                type.quesList[index].sortIndexList.forEach {
                    sortIndexList.add(SortIndex().apply {
                        isAnswer = it.isAnswer
                        score = it.score.toString()
                        sortIndex = it.sortIndex
                        newSortIndex = it.newSortIndex
                    })
                }
                this.sortIndexList = sortIndexList

                typeName = (type.typeName)
                typeNo = type.typeNo
                this.audioArticle = type.quesDetailList[index].audioArticle
                type.quesDetailList[index].audioList.forEach {
                    audioList.add(QuesAudio().apply {
                        path = it.path
                        duration = it.duration
                        this.type = it.type
                    })
                }
                this.audioList = audioList
                val childList = ArrayList<Child>()
                // ix is the child position, used below to find the matching child in the answer
                // record.
                type.quesDetailList[index].childList.forEachIndexed { ix, it ->
                    childList.add(Child().apply {
                        childAnalysis = it.childAnalysis
                        childAnswer = it.childAnswer
                        childAnswerType = it.childAnswerType
                        childAsk = it.childAsk
                        val childOptionList = ArrayList<ChildOption>()
                        it.childOptionList.forEach { option ->
                            childOptionList.add(
                                    ChildOption().apply {
                                        // The lambda parameter is named option, so this.option is
                                        // needed to reach the ChildOption property.
                                        this.option = option.option
                                        optionIndex = option.optionIndex
                                    },
                            )
                        }
                        isIndentChildAnswer = it.isIndentChildAnswer
                        isIndentChildAsk = it.isIndentChildAsk
                        this.childOptionList = childOptionList

                        val itemList = ArrayList<Item>()
                        // i is the item position within the child, paired with the same position
                        // on the answer side.
                        it.itemList.forEachIndexed { i, item -> itemList.add(
                                Item().apply {
                                    // The answer data is read at childAnswerList[ix].itemList[i],
                                    // which pairs each detail item with the answer item at the
                                    // same child and item position. The answer side must have at
                                    // least as many children and items as the detail side, or this
                                    // throws IndexOutOfBoundsException. Each element must also be
                                    // a QuesAnswer and a ChildAnswer, or reading them throws
                                    // ClassCastException.
                                    audioPath = type.quesAnswerList[index].childAnswerList[ix].itemList[i].audioPath
                                    // evalScore is first set to 0F, but it ends as -1F because the
                                    // later assignment below wins.
                                    evalScore = 0F
                                    val listImage = type.quesAnswerList[index].childAnswerList[ix].itemList[i].imagePath
                                    // A non-empty path string is split on "|" into a mutable list,
                                    // so "p1|p2" gives ["p1", "p2"] and "p1|" gives ["p1", ""]. An
                                    // empty string gives an empty list.
                                    imagePathList = if (listImage.isNotEmpty()) listImage.split("|").toMutableList() else mutableListOf()
                                    if (imagePathList?.isEmpty() == true){
                                        imagePathList = ArrayList()
                                    }
                                    itemAnalysis = item.itemAnalysis
                                    itemAnswer = item.itemAnswer
                                    itemSortIndex = item.itemSortIndex
                                    // Paper practice items start with scoreRate 0F.
                                    scoreRate = 0F
                                    evalScore = -1F
                                    sortIndex = item.sortIndex
                                    state = type.quesAnswerList[index].childAnswerList[ix].itemList[i].state
                                    writtingAnswerType = type.quesAnswerList[index].childAnswerList[ix].itemList[i].writtingAnswerType
                                    // The student's typed answer is kept only when
                                    // writtingAnswerType is 1; any other value gives "".
                                    stuAnswer = if (writtingAnswerType == 1) type.quesAnswerList[index].childAnswerList[ix].itemList[i].stuAnswer else ""
                                    // The per-item total score comes from the answer record and is
                                    // converted to Float.
                                    totalScore = type.quesAnswerList[index].childAnswerList[ix].itemList[i].totalScore.toFloat()
                                    imagePath = type.quesAnswerList[index].childAnswerList[ix].itemList[i].imagePath
                                    // The asks come from the detail item, and n is the ask
                                    // position used to find the student's answer at the same
                                    // position.
                                    itemAskList = item.itemAskList.mapIndexed {n,askItem-> ItemAsk().apply {
                                        answer = askItem.answer
                                        ask = askItem.ask
                                        // When the answer item has no asks, every stuAnswer is "".
                                        // Otherwise the answer side must have at least as many
                                        // asks as the detail side, or itemAskList[n] throws
                                        // IndexOutOfBoundsException.
                                        stuAnswer = if (type.quesAnswerList[index].childAnswerList[ix].itemList[i].itemAskList.isEmpty()) "" else type.quesAnswerList[index].childAnswerList[ix].itemList[i].itemAskList[n].stuAnswer
                                        askTip = askItem.askTip
                                    }}
                                })
                        }
                        this.itemList = itemList
                        // sortIndexType is stored as text, after the items are attached.
                        sortIndexType = it.sortIndexType.toString()
                    })

                }
                this.childList = childList
            }
            quesList.add(ques)
        }
        // The finished questions are attached to the section before it is added to the paper's
        // type list.
        item.quesList = quesList
        typeList.add(item)
    }
    bean.typeList = typeList

    return bean
}

/**
 * 获取大题下所有小题分数之和
 */
private fun getTotalScore(data: com.zenreren.znbkk.base.networkRequest.entity.Type): Float {
    // Adds the score of every sort index in every question of the section, converted to Float. For
    // example, questions with scores 2 and 2 and with 3 give 7.0, and a section with no questions
    // gives 0f.
    var total = 0f
    data.quesList.forEach {
        it.sortIndexList.forEach {
            total += (it.score).toFloat()
        }
    }
    return total
}
