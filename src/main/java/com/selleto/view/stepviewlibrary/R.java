package com.selleto.view.stepviewlibrary;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int completestep = 0x7f0400bd;
        public static final int donecolor = 0x7f0400ef;
        public static final int largeradius = 0x7f040168;
        public static final int lineheight = 0x7f0401b8;
        public static final int paddinglength = 0x7f0401db;
        public static final int smallradius = 0x7f04022d;
        public static final int totalstep = 0x7f04029e;
        public static final int undonecolor = 0x7f0402a3;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] StepView = {
                R.attr.completestep,
                R.attr.donecolor,
                R.attr.largeradius,
                R.attr.lineheight,
                R.attr.paddinglength,
                R.attr.smallradius,
                R.attr.totalstep,
                R.attr.undonecolor
        };
        public static final int StepView_completestep = 0x00000000;
        public static final int StepView_donecolor = 0x00000001;
        public static final int StepView_largeradius = 0x00000002;
        public static final int StepView_lineheight = 0x00000003;
        public static final int StepView_paddinglength = 0x00000004;
        public static final int StepView_smallradius = 0x00000005;
        public static final int StepView_totalstep = 0x00000006;
        public static final int StepView_undonecolor = 0x00000007;

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f100035;

        private string() {
        }
    }

    public static final class layout {
        public static final int step_view = 0x7f0c02ba;

        private layout() {
        }
    }

    public static final class id {
        public static final int step_bar = 0x7f09084d;
        public static final int step_bottom = 0x7f09084e;
        public static final int step_title = 0x7f09084f;

        private id() {
        }
    }
}
