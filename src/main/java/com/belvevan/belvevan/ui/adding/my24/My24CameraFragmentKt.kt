package com.belvevan.belvevan.ui.adding.my24
