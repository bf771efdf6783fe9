final class LetterTimer extends Thread {

    static boolean resetPending = false;
    static int currentKey = 8;
    static int[] pressCounts = {0, 0, 0, 0, 0, 0, 0, 0};

    public final void run() {
        String text = Lugat.pendingText;
        if (resetPending) {
            pressCounts[currentKey] = 0;
            resetPending = false;
        }
        for (int i = 0; i < 8; i++) {
            if (i != currentKey) {
                pressCounts[i] = 0;
            }
        }
        try {
            new Thread(this);
            Thread.sleep(1000);
            synchronized (InputCanvas.class) {
                // после нажатия другой кнопки или подтверждения буквы этот таймер не в счет
                if (text != Lugat.pendingText) {
                    return;
                }
                pressCounts[currentKey]++;

                // буква подтверждается, если за секунду не было нового нажатия той же кнопки
                if (Lugat.scratchFlags[currentKey] == (pressCounts[currentKey])) {
                    resetOtherSlots(8);
                    Lugat.pendingText = Lugat.canvasText;
                    pressCounts[currentKey] = 0;
                    Lugat.scratchFlags[currentKey] = 0;
                }
            }
        } catch (Exception e) {}
    } //end run method

    public static void resetOtherSlots(int value) {
        int i = 0;
        for (i = 0; i < 8; i++) {
            if (i != value) {
                Lugat.scratchInts[i] = 0;
            }
        }
    }
} //end thread
