package com.zenreren.znbkk.base.bean
