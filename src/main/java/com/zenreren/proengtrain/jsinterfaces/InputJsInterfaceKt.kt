package com.zenreren.proengtrain.jsinterfaces
