/*
 * Runs a timed shop day on a 128x128 canvas: the constructor moves stock into trays, builds five
 * customers and starts a thread that ticks every 600 ms, while keyPressed changes the same arrays
 * from the event thread. During business each tick counts timeLeft down, advances production
 * through selected and progress into trays, spawns an order every tenth tick and lets the
 * customers advance, freeing seats and shifting the queue. Keys move stock into production, move
 * trays into held, and serve the customer in queue[2] by checking held against its order. paint
 * draws the board, then the queue and held items, then an overlay chosen by state.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs one shop session: state 0 opening, 1 open for business, 2 closing, 3 help, 4 menu, 5
 * paused. queue[2] is the customer at the counter and receives the 7 and 8 key actions.
 */
public class GameCanvas extends FullCanvas {
    /**
     * Source for spawnOrder's customer and seat picks; spawnOrder maps its possibly negative
     * values into index ranges.
     */
    private Random random=new Random();
    private GameData game;
    /*
     *  桌面绘图
     */
    private Image burgerImage;
    private Image noImage;
    private Image makingImage,finishImage,receivingImage;
    private Image openImage;
    private Image making2Image,receiving2Image;
    private Image modeImage;
    /**
     * Five customers built once per day; the thread advances every one of them each business tick,
     * queued or not.
     */
    private CustomerSprite[] customers=new CustomerSprite[5];
    /**
     * Slot 2 is the front, filled first by enqueue and emptied by shiftQueue; slots 1 and 0 wait
     * behind it.
     */
    private CustomerSprite[] queue=new CustomerSprite[3];
    /**
     * Business ticks left; 620 ticks of 600 ms is about 372 s of unpaused play, and the bottom bar
     * is timeLeft/5 pixels wide, 124 at the start.
     */
    private int timeLeft;
    /**
     * Per item, ticks spent producing, from 0 to 20; drawn as the red part of a 20-pixel bar.
     */
    private int[] progress=new int[6];
    /**
     * True while an item is in production; set by keys 1–6 in receive mode and cleared when the
     * unit lands in trays, so each item produces one unit at a time.
     */
    private boolean[] selected=new boolean[6];
    /**
     * Ready units per item; keys 1–6 in the other mode take them into held.
     */
    private int[] trays=new int[6];
    /**
     * Chooses what keys 1–6 do; key 9 flips it.
     */
    private boolean receiveMode;
    /**
     * One flag per seat index 0–2; set when spawnOrder seats a customer and cleared when that
     * customer's advance returns true.
     */
    private boolean[] used=new boolean[3];
    /**
     * Units picked for the front customer; compared with its order on key 8 and reset to zero
     * after every key 8 press.
     */
    private int[] held=new int[6];
    
    private int state;//游戏当前状态
    /**
     * Shared by opening and closing: it counts up to 11 while opening and then stays there, so
     * closing counts down from 11 and also lasts 11 ticks.
     */
    private int tick;
    /**
     * Highlighted menu entry, kept in 0..4 by wrap-around.
     */
    private int menuIndex;
    
    public Thread gameThread;
    
    /**
     * Takes up to five of each item out of game.stock, resets dailyIncome and starts the day
     * thread; the canvas begins in state 0 and ignores keys until business opens.
     */
    public GameCanvas(final GameData game) {
        this.game=game;
        
        //初始化面包
        for(int i=0;i<6;++i) {
            // At most five per item move to the trays; stock 7 leaves trays 5 and stock 2, stock 3
            // leaves trays 3 and stock 0.
            if(this.game.stock[i]<5) {
                trays[i]=this.game.stock[i];
                this.game.stock[i]=0;
            } else {
                trays[i]=5;
                this.game.stock[i]-=5;
            }
        }
        receiveMode=true;
        
        timeLeft=620;
        // An exception here is swallowed, so the image that failed and those after it stay null.
        try {
            openImage=Image.createImage("/img/open.png");
            burgerImage=Image.createImage("/img/burger1.png");
            noImage=Image.createImage("/img/no_1.png");
            makingImage=Image.createImage("/img/making.png");
            making2Image=Image.createImage("/img/making2.png");
            finishImage=Image.createImage("/img/finish.png");
            receivingImage=Image.createImage("/img/receiving.png");
            receiving2Image=Image.createImage("/img/receiving2.png");
            modeImage=Image.createImage("/img/mode.png");
        }catch(Exception e){}
        
        //初始化顾客
        customers[0]=new CustomerSprite(game.tempers[0],25,0,game.day,game);
        // Each customer gets its saved temper, its own index and game.day, read before the
        // increment below.
        customers[1]=new CustomerSprite(game.tempers[1],24,1,game.day,game);
        customers[2]=new CustomerSprite(game.tempers[2],26,2,game.day,game);
        customers[3]=new CustomerSprite(game.tempers[3],27,3,game.day,game);
        customers[4]=new CustomerSprite(game.tempers[4],23,4,game.day,game);
        
        game.dailyIncome=0;
        
        state=0;
        ++game.day;
        
        // The loop runs only while game.screen is 40, and it ends for good after closing.
        gameThread=new Thread() {
            public void run() {
                while(true) {
                    // When game.screen changes, the thread exits without running the closing step,
                    // so the day summary is not opened and tempers are left unchanged.
                    if(game.screen!=40) break;
                    try {
                        // In states 3, 4 and 5 none of these branches runs, so time, production
                        // and customers stay frozen and only repaint continues.
                        if(state==0) {//开店
                            // tick starts at 0 and passes 10 on the eleventh pass, about 6.6 s in,
                            // when business begins.
                            ++tick;
                            if(tick>10) {
                                state=1;
                            }
                        } else if(state==1) {//营业
                            //逻辑
                            --timeLeft;
                            // A selected item reaches progress 20 after 20 ticks; on the 21st it
                            // adds one unit to its tray and the item can be selected again.
                            for(int i=0;i<6;++i) {
                                if(selected[i]) {
                                    if(progress[i]<20) {
                                        progress[i]++;
                                    } else {
                                        progress[i]=0;
                                        trays[i]++;
                                        selected[i]=false;
                                    }
                                }
                            }
                            
                            // First spawn at timeLeft 610, then every tenth tick.
                            if(timeLeft%10==0) {
                                spawnOrder();
                            }
                            
                            // When advance returns true, the customer's seat is freed and
                            // shiftQueue drops queue[2] and moves the others forward.
                            for(int i=0;i<5;++i) {
                                if(customers[i].advance()) {
                                    used[customers[i].getSeat()]=false;
                                    shiftQueue();
                                }
                            }
                            
                            if(timeLeft<=0) {
                                state=2;
                            }
                        } else if(state==2) {//打烊
                            // Counts down from the 11 that opening left.
                            --tick;
                            // Patience is copied back into tempers before setScreen(50), and then
                            // the thread ends.
                            if(tick<=0) {
                                game.tempers[0]=customers[0].getPatience();
                                game.tempers[1]=customers[1].getPatience();
                                game.tempers[2]=customers[2].getPatience();
                                game.tempers[3]=customers[3].getPatience();
                                game.tempers[4]=customers[4].getPatience();
                                game.setScreen(50);
                                return;
                            }
                        }
                        // Runs on every pass until closing returns, which is what refreshes the
                        // screen during menu, help and pause.
                        repaint();
                        // An exception anywhere in the pass, sleep included, is caught below and
                        // the loop goes on.
                        Thread.sleep(600);//fps = 1000/600 = 1.67
                    } catch(Exception e){}
                }
            }
        };
        gameThread.start();
    }
    /**
     * Runs on the event thread; synchronized with shiftQueue and drawQueue so the queue cannot
     * shift in the middle of a key action. States 0 and 2 ignore keys.
     */
    public synchronized void keyPressed(int keyCode) {
        if(state==1) {//营业时的按键模式
            // -6 and -7 are the soft key codes this code handles: left opens the menu, right
            // pauses.
            if(keyCode==-6) {//左软键
                state=4;
            } else if(keyCode==-7) {//右软键
                state=5;
            } else if(keyCode==Canvas.KEY_NUM9) {
                if(receiveMode) {
                    receiveMode=false;
                } else {
                    receiveMode=true;
                }
            } else {
                if(receiveMode) {//取面包模式
                    // Sound 4 plays for any key in this mode, including keys outside 1–6.
                    game.soundPlayer.playSoundId(4);
                    // keyCode-49 maps KEY_NUM1 (49) to index 0 and KEY_NUM6 (54) to 5; key 4 gives
                    // index 3.
                    if(keyCode>=Canvas.KEY_NUM1 && keyCode<=Canvas.KEY_NUM6) {
                        // Production starts only if stock remains and the item is not already
                        // producing; one unit of stock is spent at once.
                        if(game.stock[keyCode-49]>0 && selected[keyCode-49]==false) {
                            game.stock[keyCode-49]--;
                            selected[keyCode-49]=true;
                        }
                    }
                } else {//制作模式
                    if(receiveMode==false) {
                        if(keyCode>=Canvas.KEY_NUM1 && keyCode<=Canvas.KEY_NUM6) {
                            // Moves one ready unit from the tray into held; an empty tray does
                            // nothing.
                            if(trays[keyCode-49]>0) {
                                trays[keyCode-49]--;
                                held[keyCode-49]++;
                            }
                        } else if(keyCode==Canvas.KEY_NUM7) {//给冰淇淋
                            // Needs a customer at the counter; iced is set afterwards in every
                            // case, so this key acts once per customer.
                            if(queue[2]!=null) {
                                if(queue[2].iced==false) {
                                    // Type 1 is pleased and asked for its order; other types get
                                    // extraDelay 5, and type 0 also recovers patience.
                                    if(queue[2].getType()==1) {//给类型为1的顾客做冰淇淋是正确的
                                        game.soundPlayer.playSoundId(8);
                                        queue[2].startAskOrder();
                                        queue[2].pleased=true;
                                    } else {
                                        queue[2].extraDelay=5;
                                        if(queue[2].getType()==0) {
                                            queue[2].recoverPatience();
                                        }
                                    }
                                }
                                queue[2].iced=true;
                            }
                        } else if(keyCode==Canvas.KEY_NUM8) {//给食物,并完成订单
                            // Only a front customer in stage 2 or 3 is served; in any other case
                            // held is still cleared below, and the units already taken from the
                            // trays are gone.
                            if(queue[2]!=null && (queue[2].getStage()==2
                            || queue[2].getStage()==3)) {
                                boolean hasEnough=true;
                                // Enough means held covers the count of every item in the order;
                                // extra units do not fail this check.
                                for(int i=0;i<6;++i) {
                                    if(held[i]<queue[2].getItemCount(i))
                                        hasEnough=false;
                                }
                                if(hasEnough) {//食物足够
                                    // Checkout starts before any of the type-specific reactions
                                    // below.
                                    queue[2].startCheckout();
                                    if(queue[2].getType()==4) {
                                        // Type 4 reacts to more of item 5 than ordered and type 2
                                        // to more of item 3; either extra recovers patience with
                                        // sound 7.
                                        if(held[5]>queue[2].getItemCount(5)) {
                                            queue[2].recoverPatience();
                                            game.soundPlayer.playSoundId(7);
                                        } else {
                                            game.soundPlayer.playSoundId(5);
                                        }
                                    } else if(queue[2].getType()==2 && held[3]>queue[2].getItemCount(3)) {
                                        queue[2].recoverPatience();
                                        game.soundPlayer.playSoundId(7);
                                    } else {
                                        int i;
                                        //判断是否多上了食物
                                        if(queue[2].getType()==3) {
                                            // The loop leaves i at 6 when no item exceeds the
                                            // order and at -1 when one does, so i>0 means held
                                            // matches the order exactly; for example, order 2 of
                                            // item 0 with 3 held gives -1.
                                            for(i=0;i<6;++i) {
                                                if(held[i]>queue[2].getItemCount(i)) {
                                                    i=-1;
                                                    break;
                                                }
                                            }
                                            if(i>0) {
                                                queue[2].recoverPatience();
                                                game.soundPlayer.playSoundId(7);
                                            } else {
                                                queue[2].startAskOrder();
                                                queue[2].pleased=true;
                                                game.soundPlayer.playSoundId(8);
                                            }
                                        } else {
                                            // Type 0 gets sound 7 only when its pleased flag is
                                            // set.
                                            if(queue[2].getType()==0) {
                                                if(queue[2].pleased) {
                                                    game.soundPlayer.playSoundId(7);
                                                } else {
                                                    game.soundPlayer.playSoundId(5);
                                                }
                                            } else {
                                                game.soundPlayer.playSoundId(5);
                                            }
                                        }
                                    }
                                } else {
                                    // Too little held: the customer is asked for its order again,
                                    // with sound 6.
                                    queue[2].startAskOrder();
                                    game.soundPlayer.playSoundId(6);
                                }
                            }
                            for(int i=0;i<6;++i)
                                held[i]=0;
                        }
                    }
                }
            }
            repaint();
        } else if(state==5) {//暂停
            // Only the right soft key resumes; the day's clock stood still meanwhile.
            if(keyCode==-7) {
                state=1;
            }
        } else if(state==3) {//帮助
            if(keyCode==-7) {
                state=4;
                repaint();
            }
        } else if(state==4) {//菜单
            // Up and down wrap across the five entries; up from 0 goes to 4.
            if(keyCode==-1) {//UP
                if(menuIndex<=0) {
                    menuIndex=4;
                } else {
                    menuIndex--;
                }
            } else if(keyCode==-2) {//DOWN
                if(menuIndex>=4) {
                    menuIndex=0;
                } else {
                    menuIndex++;
                }
            } else if(keyCode==-6) {//左软键
                if(menuIndex==0) {
                    state=1;
                } else if(menuIndex==1) {
                    // Flips sound and saves the setting at once, staying in the menu.
                    if(game.soundEnabled) {
                        game.soundEnabled=false;
                    } else {
                        game.soundEnabled=true;
                    }
                    game.saveSound();
                } else if(menuIndex==2) {
                    state=3;
                } else if(menuIndex==3) {
                    // Entries 3 and 4 hand control to game.setScreen with ids 10 and 100.
                    game.setScreen(10);
                } else if(menuIndex==4) {
                    game.setScreen(100);
                }
            }
            repaint();
        }
    }
    /**
     * Draws the board every time, then the queue, held items and an overlay chosen by state;
     * anchor 20 is TOP|LEFT, 24 is TOP|RIGHT and 17 is TOP|HCENTER.
     */
    public void paint(Graphics g) {
        g.setFont(Font.getFont(0,0,Font.SIZE_SMALL));
        drawBoard(g);

        if(state==0) {
            g.setClip(31,21,64,36);
            g.drawImage(openImage,31,21,20);
        } else if(state==1) {
            drawQueue(g);
            drawHeld(g);
        } else if(state==2) {
            g.setClip(31,21,64,36);
            g.drawImage(openImage,31,21,20);

            // Closing adds a band at y 30–48 filled from openImage drawn 27 pixels higher, so rows
            // 36–54 of the image show there.
            g.setClip(31,30,64,19);
            g.drawImage(openImage,31,-6,20);
        } else if(state==3) {
            drawQueue(g);
            drawHeld(g);
            
            // The help box lists the key map; the close label is right-anchored at x 116.
            g.setClip(10,43,108,60);
            g.setColor(0xFFFFFF);
            g.fillRoundRect(10,43,108,60,5,5);
            g.setColor(0x000000);
            g.drawRoundRect(10,43,107,59,5,5);
            g.drawString("选择食物 : 1~6",15,45,20);
            g.drawString("转换模式 : 9",15,56,20);
            g.drawString("给食物 : 8",15,67,20);
            g.drawString("给冰淇淋 : 7",15,78,20);
            g.drawString("关闭",116,91,24);
        } else if(state==4) {
            drawQueue(g);
            drawHeld(g);

            g.setClip(0,68,65,60);
            g.setColor(0x000000);
            g.fillRect(0,68,65,60);
            g.setColor(0x666666);
            // Bar y = 70 + 11*menuIndex lines up with entries drawn every 11 pixels from y 71;
            // menuIndex 2 gives 92, just above the text at 93.
            g.fillRect(1,70+menuIndex*11,63,11);
            g.setColor(0xFFFFFF);
            g.drawString("继续游戏",3,71,20);
            if(game.soundEnabled) {
                g.drawString("声音：开",3,82,20);
            } else {
                g.drawString("声音：关",3,82,20);
            }
            g.drawString("帮助",3,93,20);
            g.drawString("主菜单",3,104,20);
            g.drawString("退出游戏",3,115,20);
        } else if(state==5) {
            drawQueue(g);
            drawHeld(g);
            
            // Pause box is 40x14, with its label centred on x 64.
            g.setClip(44,50,40,14);
            g.setColor(0x000000);
            g.fillRect(44,50,40,14);
            g.setColor(0xFFFFFF);
            g.drawString("暂停",64,52,17);
        }
        
    }
    /**
     * iconImage and digitImage are read as strips: shifting left by i*10 shows the i-th 10-pixel
     * icon, and by held[i]*6 shows that count's digit frame; held 3 shows columns 18–22.
     */
    private void drawHeld(Graphics g) {
        for(int i=0;i<6;++i) {
            if(held[i]>0) {
                g.setClip(4+i*20,55,10,10);
                g.drawImage(game.iconImage,4+i*20 - i*10,55,20);

                g.setClip(16+i*20,56,5,7);
                g.drawImage(game.digitImage,16+i*20 - held[i]*6,56,20);
            }
        }
    }
    /**
     * Repaints the whole board each call; item pictures and digits are cut out of burgerImage and
     * digitImage by drawing them offset inside small clips.
     */
    private void drawBoard(Graphics g) {
        //墙纸
        for(int i=0;i<20;++i) {
            for(int j=0;j<5;++j) {
                // 20 by 5 tiles of 6 pixels cover x 0–119 and y 5–34.
                g.setClip(i*6,j*6+5,6,6);
                g.drawImage(game.tileImage,i*6,j*6+5,20);
            }
        }
        //货架
        g.setClip(0,17,111,15);
        for(int i=0;i<5;++i) {
            g.drawImage(game.shelfImage,i*24,17,20);
        }
        //射灯
        g.setClip(111,5,17,27);
        g.drawImage(game.storeImage,111,5,20);
        //顶部
        g.setClip(0,0,128,7);
        for(int i=0;i<9;++i) {
            g.drawImage(game.topStrip,i*15,0,20);
        }
        //菜单
        g.setColor(0xffedc2);
        g.setClip(0,32,128,22);
        g.fillRect(0,32,128,22);
        
        g.setClip(0,54,128,13);
        g.drawImage(game.counterImage,0,54,20);
        
        g.setColor(0x000000);
        g.setClip(0,67,128,61);
        g.fillRect(0,67,128,61);
        
        // Two orange bars and two lines split the black panel into three columns and three rows;
        // items 0–2 sit in the top row and items 3–5 in the middle row.
        g.setColor(0xFFA500);
        g.fillRect(43,67,2,57);
        g.fillRect(83,67,2,57);
        
        
        g.drawLine(0,87,128,87);
        g.drawLine(0,108,128,108);
        
        g.setClip(9,68,18,15);
        g.drawImage(burgerImage,8,68,20);
       
        g.setClip(51,68,18,15);
        g.drawImage(burgerImage,50,68,20);
       
        g.setClip(93,68,18,15);
        g.drawImage(burgerImage,92,68,20);

        g.setClip(21,68,18,16);
        g.drawImage(burgerImage,1,68,20);
        g.setClip(64,68,17,17);
        g.drawImage(burgerImage,25,68,20);
        g.setClip(106,68,19,18);
        g.drawImage(burgerImage,49,68,20);

        g.setClip(20,89,19,18);
        g.drawImage(burgerImage,20,71,20);
        g.setClip(63,90,17,17);
        g.drawImage(burgerImage,43,71,20);
        g.setClip(107,89,13,18);
        g.drawImage(burgerImage,66,70,20);

        g.setClip(21,110,15,13);
        g.drawImage(burgerImage,-38,87,20);
        
        g.setClip(37,77,5,7);
        g.drawImage(game.digitImage,31,69,20);
        g.setClip(77,77,5,7);
        g.drawImage(game.digitImage,65,69,20);
        g.setClip(118,77,5,7);
        g.drawImage(game.digitImage,100,69,20);

        g.setClip(37,100,5,7);
        g.drawImage(game.digitImage,13,92,20);
        g.setClip(77,100,5,7);
        g.drawImage(game.digitImage,47,92,20);
        g.setClip(118,100,5,7);
        g.drawImage(game.digitImage,82,92,20);

        g.setClip(37,116,5,7);
        g.drawImage(game.digitImage,-5,108,20);
        g.setClip(77,116,5,7);
        g.drawImage(game.digitImage,29,108,20);
        g.setClip(118,116,5,7);
        g.drawImage(game.digitImage,64,108,20);
        
        g.setColor(0xFFFFFF);
        // Clip goes back to the full screen so the fills below are not cut.
        g.setClip(0,0,128,128);
        g.fillRect(5,76,23,10);
        g.fillRect(46,76,23,10);
        g.fillRect(86,76,23,10);
        g.fillRect(5,97,23,10);
        g.fillRect(46,97,23,10);
        g.fillRect(86,97,23,10);
        
        g.setColor(0x03B918);
        g.drawRect(0,124,127,3);
        g.setColor(0xFFFF33);
        // Bar width is timeLeft/5: 124 pixels at 620, 62 at 310 and 0 at the end.
        g.fillRect(2,125,timeLeft/5,2); 
        
        g.drawImage(noImage,15,77,20);
        g.drawImage(noImage,56,77,20);
        g.drawImage(noImage,96,77,20);
        g.drawImage(noImage,15,98,20);
        g.drawImage(noImage,56,98,20);
        g.drawImage(noImage,96,98,20);
        
        // Each item bar is 20 pixels of cyan under a red part progress[i] pixels long, matching
        // the 0–20 range of progress.
        g.setColor(0x77F8FE);
        g.fillRect(6,83,20,2);
        g.fillRect(47,83,20,2);
        g.fillRect(87,83,20,2);
        g.fillRect(6,104,20,2);
        g.fillRect(47,104,20,2);
        g.fillRect(87,104,20,2);
        
        g.setColor(0xff0000);
        g.fillRect(6,83,progress[0],2);
        g.fillRect(47,83,progress[1],2);
        g.fillRect(87,83,progress[2],2);
        g.fillRect(6,104,progress[3],2);
        g.fillRect(47,104,progress[4],2);
        g.fillRect(87,104,progress[5],2);
        
        g.drawImage(modeImage,55,1,20);
        
        // The mode images swap with receiveMode.
        if(receiveMode) {
            g.drawImage(receivingImage,87,112,20);
            g.drawImage(making2Image,86,1,20);
        } else {
            g.drawImage(receiving2Image,86,1,20);
            g.drawImage(makingImage,83,110,20);
            g.drawImage(finishImage,50,112,20);
        }
        
        // In each cell the left number is the tray count and the right number is stock.
        game.drawNumber(g,7,77,trays[0]);
        game.drawNumber(g,48,77,trays[1]);
        game.drawNumber(g,88,77,trays[2]);
        game.drawNumber(g,7,98,trays[3]);
        game.drawNumber(g,48,98,trays[4]);
        game.drawNumber(g,88,98,trays[5]);
        
        game.drawNumber(g,19,77,game.stock[0]);
        game.drawNumber(g,60,77,game.stock[1]);
        game.drawNumber(g,100,77,game.stock[2]);
        game.drawNumber(g,19,98,game.stock[3]);
        game.drawNumber(g,60,98,game.stock[4]);
        game.drawNumber(g,100,98,game.stock[5]);
    }
    /**
     * Synchronized with keyPressed and shiftQueue, so painting sees the queue either before or
     * after a shift.
     */
    private synchronized void drawQueue(Graphics g) {
        g.setClip(0,0,128,128);
        for(int i=0;i<3;++i) {
            if(queue[i]!=null) {
                queue[i].paint(g);
            }
        }
    }
    /**
     * Fills the front slot first; when all three slots are taken the customer is not queued.
     */
    private void enqueue(CustomerSprite s) {
        if(queue[2]==null) {
            queue[2]=s;
        } else if(queue[1]==null) {
            queue[1]=s;
        } else if(queue[0]==null) {
            queue[0]=s;
        }
    }
    
    //移除cookers[2]，其余对象依次前移一位
    private synchronized void shiftQueue() {
        // For example [A, B, C] becomes [null, A, B]; the dropped front entry is not kept anywhere
        // here.
        queue[2]=null;
        if(queue[1]!=null) {
            queue[2]=queue[1];
            queue[1]=null;
        }
        if(queue[0]!=null) {
            queue[1]=queue[0];
            queue[0]=null;
        }
    }
    /**
     * Called by the thread every tenth business tick. nextInt()%3 ranges over -2..2, so index
     * covers 0..4, all five customers; -7%3 is -1, which gives index 1. The loop redraws until it
     * hits a customer in stage 0.
     */
    private void spawnOrder() {
        //生成点单下标
        int index=(random.nextInt()%3)+2;

        //寻找能够点单的游戏对象
        while(customers[index].getStage()!=0) {
            index=(random.nextInt()%3)+2;
        }

        // The seat search below runs only when at least one of the three seats is free, so it
        // always finds one.
        if(used[0]!=true || used[1]!=true || used[2]!=true) {//有名额
            // tryGreet(1) decides whether this customer actually comes in; if it returns false, no
            // seat is taken.
            if(customers[index].tryGreet(1)) {
                //寻找空余的名额
                int seatIndex=(random.nextInt()%2)+1;
                // nextInt()%2+1 gives 0, 1 or 2; a remainder of -1 gives seat 0.
                while(used[seatIndex]==true)
                    seatIndex=(random.nextInt()%2)+1;

                //标记为使用中
                used[seatIndex]=true;

                //设置名额
                customers[index].setSeat(seatIndex);

                //生成点的菜
                customers[index].generateOrder();

                // Queued only after its seat and order are set.
                enqueue(customers[index]);
            }
        }
    }
}
