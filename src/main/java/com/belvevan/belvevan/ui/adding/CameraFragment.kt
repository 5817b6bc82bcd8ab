package com.belvevan.belvevan.ui.adding
