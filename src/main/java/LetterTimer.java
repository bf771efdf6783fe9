final class LetterTimer extends Thread {

    static boolean resetPending = false;
    static int currentKey = 8;
    static int[] elapsedPresses = {0, 0, 0, 0, 0, 0, 0, 0};

    public final void run() {
        String text = Lugat.pendingText;
        if (resetPending) {
            elapsedPresses[currentKey] = 0;
            resetPending = false;
        }
        for (int i = 0; i < 8; i++) {
            if (i != currentKey) {
                elapsedPresses[i] = 0;
            }
        }
        try {
            Thread.sleep(1000);
            synchronized (InputCanvas.class) {
                // после нажатия другой кнопки или подтверждения буквы этот таймер не в счет
                if (text != Lugat.pendingText) {
                    return;
                }
                elapsedPresses[currentKey]++;

                // буква подтверждается, если за секунду не было нового нажатия той же кнопки
                if (Lugat.keyPresses[currentKey] == elapsedPresses[currentKey]) {
                    resetOtherPositions(8);
                    Lugat.pendingText = Lugat.canvasText;
                    elapsedPresses[currentKey] = 0;
                    Lugat.keyPresses[currentKey] = 0;
                }
            }
        } catch (Exception e) {}
    } //end run method

    public static void resetOtherPositions(int key) {
        for (int i = 0; i < 8; i++) {
            if (i != key) {
                Lugat.letterPositions[i] = 0;
            }
        }
    }
} //end thread
