package com.talsatro.perfectgym
